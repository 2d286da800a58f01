/*
 * Builds a OneChannelListPresenter and gives it the channel repository in two steps: first
 * PresenterDataBinder.bindRepository, then the injector that sets dataRepository.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OneChannelListPresenterFactory implements Factory<OneChannelListPresenter> {
  private final Provider<ChannelRepository> repositoryProvider;

  @Override
  public OneChannelListPresenter get() {
    return createWithInjection();
  }

  public OneChannelListPresenterFactory(Provider<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each step calls the provider's get separately, so both steps receive the same repository only
   * if the provider returns one instance.
   */
  public OneChannelListPresenter createWithInjection() {
    OneChannelListPresenter oneChannelListPresenter = new OneChannelListPresenter();
    PresenterDataBinder.bindRepository(oneChannelListPresenter, repositoryProvider.get());
    OneChannelListPresenterInjector.injectDataRepository(oneChannelListPresenter, repositoryProvider.get());
    return oneChannelListPresenter;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static OneChannelListPresenterFactory create(Provider<ChannelRepository> repositoryProvider) {
    return new OneChannelListPresenterFactory(repositoryProvider);
  }
}
