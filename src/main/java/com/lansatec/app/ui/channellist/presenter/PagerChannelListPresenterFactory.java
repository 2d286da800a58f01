/*
 * Creates a PagerChannelListPresenter and supplies its channel repository, first through
 * PresenterDataBinder.bindRepository and then through the injector that fills dataRepository.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PagerChannelListPresenterFactory implements Factory<PagerChannelListPresenter> {
  private final Provider<ChannelRepository> repositoryProvider;

  /**
   * Each call builds a new presenter.
   */
  @Override
  public PagerChannelListPresenter get() {
    return createWithInjection();
  }

  public PagerChannelListPresenterFactory(Provider<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The provider is queried once for each step; fetchData later reads the field set by the second
   * step.
   */
  public PagerChannelListPresenter createWithInjection() {
    PagerChannelListPresenter pagerChannelListPresenter = new PagerChannelListPresenter();
    PresenterDataBinder.bindRepository(pagerChannelListPresenter, repositoryProvider.get());
    PagerChannelListPresenterInjector.injectDataRepository(pagerChannelListPresenter, repositoryProvider.get());
    return pagerChannelListPresenter;
  }

  /**
   * Static shortcut that wraps the constructor.
   */
  public static PagerChannelListPresenterFactory create(Provider<ChannelRepository> repositoryProvider) {
    return new PagerChannelListPresenterFactory(repositoryProvider);
  }
}
