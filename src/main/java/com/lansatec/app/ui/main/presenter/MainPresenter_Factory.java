/*
 * Builds MainPresenter instances for Dagger. It keeps one provider for each dependency, creates
 * the presenter with its no-argument constructor, then fills its fields through
 * PresenterDataBinder and MainPresenter_MembersInjector. Every get call produces a new presenter.
 */
package com.lansatec.app.ui.main.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.PresenterDataBinder;
import com.lansatec.app.utils.service.ServiceLocator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<ChannelRepository> remoteDataSourceProvider;

  private final Provider<AppPreferences> launchDataSourceProvider;

  private final Provider<ServiceLocator> serviceLocatorProvider;

  public MainPresenter_Factory(Provider<ChannelRepository> remoteDataSourceProvider,
      Provider<AppPreferences> launchDataSourceProvider,
      Provider<ServiceLocator> serviceLocatorProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.launchDataSourceProvider = launchDataSourceProvider;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public MainPresenter get() {
    return createInstance();
  }

  /**
   * remoteDataSourceProvider.get() is called twice, once for PresenterDataBinder and once for the
   * field, so both get the same repository only if that provider returns a shared instance.
   */
  public MainPresenter createInstance() {
    MainPresenter mainPresenter = new MainPresenter();
    PresenterDataBinder.bindRepository(mainPresenter, remoteDataSourceProvider.get());
    MainPresenter_MembersInjector.injectRemoteDataSource(mainPresenter, remoteDataSourceProvider.get());
    MainPresenter_MembersInjector.injectLaunchDataSource(mainPresenter, launchDataSourceProvider.get());
    MainPresenter_MembersInjector.injectServiceLocator(mainPresenter, serviceLocatorProvider.get());
    return mainPresenter;
  }

  /**
   * Static entry point that wraps the three providers without calling them; no dependency is
   * resolved until get runs.
   */
  public static MainPresenter_Factory create(
      Provider<ChannelRepository> remoteDataSourceProvider,
      Provider<AppPreferences> launchDataSourceProvider,
      Provider<ServiceLocator> serviceLocatorProvider) {
    return new MainPresenter_Factory(remoteDataSourceProvider, launchDataSourceProvider, serviceLocatorProvider);
  }
}
