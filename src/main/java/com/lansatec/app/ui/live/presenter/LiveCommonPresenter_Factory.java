/*
 * Builds a wired LiveCommonPresenter on each get call from three providers: the channel
 * repository, the service locator and the app preferences kept as its history store. Construction,
 * repository binding and field injection all finish before the instance is returned, so the
 * presenter's ON_CREATE handler can rely on serviceLocator.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.PresenterDataBinder;
import com.lansatec.app.utils.service.ServiceLocator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveCommonPresenter_Factory implements Factory<LiveCommonPresenter> {
  private final Provider<ChannelRepository> channelRepositoryProvider;
  private final Provider<ServiceLocator> serviceLocatorProvider;
  private final Provider<AppPreferences> historyRepositoryProvider;

  public LiveCommonPresenter_Factory(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<ServiceLocator> serviceLocatorProvider,
      Provider<AppPreferences> historyRepositoryProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.serviceLocatorProvider = serviceLocatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public LiveCommonPresenter get() {
    return createLiveCommonPresenter();
  }

  public LiveCommonPresenter createLiveCommonPresenter() {
    LiveCommonPresenter instance = new LiveCommonPresenter();
    // The repository provider is read twice, once for bindRepository and once for the field. Each
    // read takes whatever the provider returns at that moment.
    PresenterDataBinder.bindRepository(instance, channelRepositoryProvider.get());
    // Each setter writes a distinct field, so their order among themselves does not matter.
    LiveCommonPresenterInjector.injectServiceLocator(instance, serviceLocatorProvider.get());
    LiveCommonPresenterInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    LiveCommonPresenterInjector.injectHistoryRepository(instance, historyRepositoryProvider.get());
    return instance;
  }

  /**
   * Static shortcut, equal to calling the constructor with the same providers.
   */
  public static LiveCommonPresenter_Factory create(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<ServiceLocator> serviceLocatorProvider,
      Provider<AppPreferences> historyRepositoryProvider) {
    return new LiveCommonPresenter_Factory(
        channelRepositoryProvider, serviceLocatorProvider, historyRepositoryProvider);
  }
}
