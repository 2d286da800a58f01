/*
 * Creates SettingPresenter instances from a ChannelRepository provider. get delegates to
 * newInstance, so every call yields a new presenter. create only wraps the provider in a new
 * factory.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {

    private final Provider<ChannelRepository> dataRepositoryProvider;

    public SettingPresenterFactory(Provider<ChannelRepository> dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public SettingPresenter get() {
        SettingPresenter presenter = newInstance();
        return presenter;
    }

    public static SettingPresenterFactory create(Provider<ChannelRepository> dataRepositoryProvider) {
        return new SettingPresenterFactory(dataRepositoryProvider);
    }

    public SettingPresenter newInstance() {
        SettingPresenter settingPresenter = new SettingPresenter();
        PresenterDataBinder.bindRepository(settingPresenter, dataRepositoryProvider.get());
        // The provider is asked again here, and this call sets the dataRepository field that
        // checkUpdate reads; it must run before checkUpdate.
        SettingPresenterInjector.injectDataSource(settingPresenter, dataRepositoryProvider.get());
        return settingPresenter;
    }
}
