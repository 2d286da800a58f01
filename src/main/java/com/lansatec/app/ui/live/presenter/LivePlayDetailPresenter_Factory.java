/*
 * Builds a LivePlayDetailPresenter on each get call. It constructs the presenter, binds the
 * channel repository through PresenterDataBinder, then injects the service locator and the
 * preferences. The presenter has no channel repository field of its own, so bindRepository is the
 * only way that provider's instance reaches it.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.PresenterDataBinder;
import com.lansatec.app.utils.service.ServiceLocator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LivePlayDetailPresenter_Factory implements Factory<LivePlayDetailPresenter> {
  private final Provider<ChannelRepository> channelRepositoryProvider;
  private final Provider<ServiceLocator> serviceLocatorProvider;
  private final Provider<AppPreferences> historyRepositoryProvider;

  public LivePlayDetailPresenter_Factory(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<ServiceLocator> serviceLocatorProvider,
      Provider<AppPreferences> historyRepositoryProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.serviceLocatorProvider = serviceLocatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public LivePlayDetailPresenter get() {
    return createLivePlayDetailPresenter();
  }

  public LivePlayDetailPresenter createLivePlayDetailPresenter() {
    LivePlayDetailPresenter instance = new LivePlayDetailPresenter();
    // Each provider is read once per build, so every presenter gets whatever instances the
    // providers yield at that moment.
    PresenterDataBinder.bindRepository(instance, channelRepositoryProvider.get());
    // Must finish before ON_CREATE, where the presenter calls serviceLocator.getService.
    LivePlayDetailPresenterInjector.injectServiceLocator(instance, serviceLocatorProvider.get());
    LivePlayDetailPresenterInjector.injectHistoryRepository(instance, historyRepositoryProvider.get());
    return instance;
  }

  /**
   * Static shortcut, equal to calling the constructor with the same providers.
   */
  public static LivePlayDetailPresenter_Factory create(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<ServiceLocator> serviceLocatorProvider,
      Provider<AppPreferences> historyRepositoryProvider) {
    return new LivePlayDetailPresenter_Factory(
        channelRepositoryProvider, serviceLocatorProvider, historyRepositoryProvider);
  }
}
