/*
 * Builds HomePresenter instances for Dagger. Each get call creates a new presenter and binds a
 * ChannelRepository from one provider as its repository. It then sets the presenter's
 * AppPreferences field from the other provider. Nothing is cached here, so every call yields a
 * separate presenter holding whatever instances the providers return.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<ChannelRepository> channelDataSourceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public HomePresenterFactory(
      Provider<ChannelRepository> channelDataSourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.channelDataSourceProvider = channelDataSourceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public HomePresenter get() {
    return createPresenter();
  }

  public HomePresenter createPresenter() {
    HomePresenter instance = new HomePresenter();
    // Both injections finish before the presenter is returned, so its lifecycle callbacks can read
    // repository and appPreferences.
    PresenterDataBinder.bindRepository(instance, channelDataSourceProvider.get());
    HomePresenterInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    return instance;
  }

  public static HomePresenterFactory create(
      Provider<ChannelRepository> channelDataSourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new HomePresenterFactory(channelDataSourceProvider, appPreferencesProvider);
  }
}
