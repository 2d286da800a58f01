/*
 * Sets the presenter's package-private dataRepository field straight from the given repository.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

public final class RecordListPresenterInjector {
    public static void injectDataSource(RecordListPresenter instance, ChannelRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
