/*
 * Builds a new DropScreenPresenter on each get call and hands it the channel repository from the
 * provider.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DropScreenPresenter_Factory implements Factory<DropScreenPresenter> {
  private final Provider<ChannelRepository> channelRepositoryProvider;

  public DropScreenPresenter_Factory(Provider<ChannelRepository> channelRepositoryProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
  }

  @Override
  public DropScreenPresenter get() {
    return createDropScreenPresenter();
  }

  public DropScreenPresenter createDropScreenPresenter() {
    DropScreenPresenter instance = new DropScreenPresenter();
    // The presenter declares no repository field of its own, so bindRepository is the only way the
    // repository reaches it. The provider is read on every build, so each presenter gets whatever
    // instance the provider yields at that moment.
    PresenterDataBinder.bindRepository(instance, channelRepositoryProvider.get());
    return instance;
  }

  /**
   * Static shortcut, equal to calling the constructor with the same provider.
   */
  public static DropScreenPresenter_Factory create(Provider<ChannelRepository> channelRepositoryProvider) {
    return new DropScreenPresenter_Factory(channelRepositoryProvider);
  }
}
