/*
 * Builds a TwoChannelListPresenter and hands it the channel repository twice: first to
 * PresenterDataBinder.bindRepository, then to the injector that sets dataRepository.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TwoChannelListPresenterFactory implements Factory<TwoChannelListPresenter> {
  private final Provider<ChannelRepository> repositoryProvider;

  @Override
  public TwoChannelListPresenter get() {
    return createWithInjection();
  }

  public TwoChannelListPresenterFactory(Provider<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The provider's get is called once for each step; loadChannels later searches through the field
   * set by the second step.
   */
  public TwoChannelListPresenter createWithInjection() {
    TwoChannelListPresenter twoChannelListPresenter = new TwoChannelListPresenter();
    PresenterDataBinder.bindRepository(twoChannelListPresenter, repositoryProvider.get());
    TwoChannelListPresenterInjector.injectDataRepository(twoChannelListPresenter, repositoryProvider.get());
    return twoChannelListPresenter;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static TwoChannelListPresenterFactory create(Provider<ChannelRepository> repositoryProvider) {
    return new TwoChannelListPresenterFactory(repositoryProvider);
  }
}
