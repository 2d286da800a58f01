/*
 * Creates CollectListPresenter instances from a ChannelRepository provider. get simply delegates
 * to newInstance, so each call yields a fresh presenter. create only wraps the provider in a new
 * factory. Each new presenter is passed through two binders in turn before it is returned.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectListPresenterFactory implements Factory<CollectListPresenter> {

    private final Provider<ChannelRepository> dataRepositoryProvider;

    public CollectListPresenterFactory(Provider<ChannelRepository> dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public CollectListPresenter get() {
        CollectListPresenter presenter = newInstance();
        return presenter;
    }

    public static CollectListPresenterFactory create(Provider<ChannelRepository> dataRepositoryProvider) {
        return new CollectListPresenterFactory(dataRepositoryProvider);
    }

    public CollectListPresenter newInstance() {
        CollectListPresenter collectListPresenter = new CollectListPresenter();
        PresenterDataBinder.bindRepository(collectListPresenter, dataRepositoryProvider.get());
        // The provider is asked again here; this call assigns the dataRepository field that
        // loadData and deleteChannels use.
        CollectListPresenterInjector.injectDataSource(collectListPresenter, dataRepositoryProvider.get());
        return collectListPresenter;
    }
}
