package com.lansatec.app.ui.channellist.adapter;

import javax.a.a_2;

import com.lansatec.app.utils.service.ServiceLocator;

public final class ChannelListTextAdapterFactory implements dagger.a.c_2<ChannelListTextAdapter> {
  private a_2<ServiceLocator> servicesProvider;

  @Override
  public ChannelListTextAdapter get() {
    return createWithInjection();
  }

  /**
   * Each call builds a new adapter and injects the service locator before handing it out.
   */
  public ChannelListTextAdapter createWithInjection() {
    ChannelListTextAdapter channelListTextAdapter = createInstance();
    ChannelListTextAdapterInjector.injectServices(channelListTextAdapter, servicesProvider.get());
    return channelListTextAdapter;
  }

  /**
   * Bare constructor; callers must inject services themselves before binding.
   */
  public static ChannelListTextAdapter createInstance() {
    return new ChannelListTextAdapter();
  }
}
