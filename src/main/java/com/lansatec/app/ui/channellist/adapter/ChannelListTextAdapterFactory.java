/*
 * Creates a ChannelListTextAdapter and sets its ServiceLocator from the provider; get delegates to
 * createWithInjection, so every instance it returns is injected.
 */
package com.lansatec.app.ui.channellist.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.lansatec.app.utils.service.ServiceLocator;

public final class ChannelListTextAdapterFactory implements Factory<ChannelListTextAdapter> {
  private final Provider<ServiceLocator> servicesProvider;

  public ChannelListTextAdapterFactory(Provider<ServiceLocator> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public ChannelListTextAdapter get() {
    return createWithInjection();
  }

  public ChannelListTextAdapter createWithInjection() {
    ChannelListTextAdapter channelListTextAdapter = createInstance();
    ChannelListTextAdapterInjector.injectServices(channelListTextAdapter, servicesProvider.get());
    return channelListTextAdapter;
  }

  /**
   * Leaves services unset; convert dereferences that field, so injectServices must run before
   * binding.
   */
  public static ChannelListTextAdapter createInstance() {
    return new ChannelListTextAdapter();
  }
}
