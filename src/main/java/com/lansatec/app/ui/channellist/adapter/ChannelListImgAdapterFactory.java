package com.lansatec.app.ui.channellist.adapter;

import javax.a.a_2;

import com.lansatec.app.utils.service.ServiceLocator;

public final class ChannelListImgAdapterFactory implements dagger.a.c_2<ChannelListImgAdapter> {
  private a_2<ServiceLocator> servicesProvider;

  @Override
  public ChannelListImgAdapter get() {
    return createWithInjection();
  }

  /**
   * Each call builds a new adapter and injects the service locator before handing it out.
   */
  public ChannelListImgAdapter createWithInjection() {
    ChannelListImgAdapter channelListImgAdapter = createInstance();
    ChannelListImgAdapterInjector.injectServices(channelListImgAdapter, servicesProvider.get());
    return channelListImgAdapter;
  }

  /**
   * Bare constructor; callers must inject services themselves before binding.
   */
  public static ChannelListImgAdapter createInstance() {
    return new ChannelListImgAdapter();
  }
}
