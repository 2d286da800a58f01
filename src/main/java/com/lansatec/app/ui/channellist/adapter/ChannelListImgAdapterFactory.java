/*
 * Builds a ChannelListImgAdapter and injects its ServiceLocator from the provider, so both get and
 * createWithInjection return an injected adapter.
 */
package com.lansatec.app.ui.channellist.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.lansatec.app.utils.service.ServiceLocator;

public final class ChannelListImgAdapterFactory implements Factory<ChannelListImgAdapter> {
  private final Provider<ServiceLocator> servicesProvider;

  public ChannelListImgAdapterFactory(Provider<ServiceLocator> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public ChannelListImgAdapter get() {
    return createWithInjection();
  }

  public ChannelListImgAdapter createWithInjection() {
    ChannelListImgAdapter channelListImgAdapter = createInstance();
    ChannelListImgAdapterInjector.injectServices(channelListImgAdapter, servicesProvider.get());
    return channelListImgAdapter;
  }

  /**
   * Returns an adapter whose services field is unset; convert dereferences that field, so
   * injectServices must run before the first bind.
   */
  public static ChannelListImgAdapter createInstance() {
    return new ChannelListImgAdapter();
  }
}
