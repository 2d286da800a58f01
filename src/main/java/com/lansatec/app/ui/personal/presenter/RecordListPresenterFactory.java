/*
 * Creates RecordListPresenter instances from a ChannelRepository provider. get delegates to
 * newInstance, so each call gives a fresh presenter. create only wraps the provider in a new
 * factory. Each presenter is handed to two binders before it is returned.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordListPresenterFactory implements Factory<RecordListPresenter> {

    private final Provider<ChannelRepository> dataRepositoryProvider;

    public RecordListPresenterFactory(Provider<ChannelRepository> dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public RecordListPresenter get() {
        RecordListPresenter presenter = newInstance();
        return presenter;
    }

    public static RecordListPresenterFactory create(Provider<ChannelRepository> dataRepositoryProvider) {
        return new RecordListPresenterFactory(dataRepositoryProvider);
    }

    public RecordListPresenter newInstance() {
        RecordListPresenter recordListPresenter = new RecordListPresenter();
        PresenterDataBinder.bindRepository(recordListPresenter, dataRepositoryProvider.get());
        // A second provider call; this one assigns the dataRepository field that loadData and
        // deleteChannels read.
        RecordListPresenterInjector.injectDataSource(recordListPresenter, dataRepositoryProvider.get());
        return recordListPresenter;
    }
}
