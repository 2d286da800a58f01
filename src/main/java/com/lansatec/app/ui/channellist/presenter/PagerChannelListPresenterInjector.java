/*
 * Sets the channel repository that fetchData queries; it must be set before the create event
 * fires.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

public final class PagerChannelListPresenterInjector {

    public static void injectDataRepository(PagerChannelListPresenter instance, ChannelRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
