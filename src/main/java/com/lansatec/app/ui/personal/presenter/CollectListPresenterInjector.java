/*
 * Assigns the repository directly to the presenter's package-private dataRepository field.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

public final class CollectListPresenterInjector {
    public static void injectDataSource(CollectListPresenter instance, ChannelRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
