/*
 * A Dagger Factory that builds a new InjectionTarget on every get call and fills both of its
 * fields from the providers it was given. The dataSource field is set first, then serviceLocator.
 * create is a static shortcut for the constructor.
 */
package com.lansatec.app.utils;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.utils.service.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InjectionTargetFactory implements Factory<InjectionTarget> {
  private final Provider<ChannelRepository> dataSourceProvider;

  private final Provider<ServiceLocator> serviceLocatorProvider;

  public InjectionTargetFactory(
      Provider<ChannelRepository> dataSourceProvider,
      Provider<ServiceLocator> serviceLocatorProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public InjectionTarget get() {
    // No instance is cached; each get call asks both providers again, so whether the dependencies
    // are shared depends on how those providers are scoped.
    InjectionTarget instance = new InjectionTarget();
    InjectionHelper.injectDataSource(instance, dataSourceProvider.get());
    InjectionHelper.injectServiceLocator(instance, serviceLocatorProvider.get());
    return instance;
  }

  public static InjectionTargetFactory create(
      Provider<ChannelRepository> dataSourceProvider,
      Provider<ServiceLocator> serviceLocatorProvider) {
    return new InjectionTargetFactory(dataSourceProvider, serviceLocatorProvider);
  }
}
