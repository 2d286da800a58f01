/*
 * Assigns the channel repository that loadChannels searches; it must be set before loadChannels
 * runs.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

public final class OneChannelListPresenterInjector {

    public static void injectDataRepository(OneChannelListPresenter instance, ChannelRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
