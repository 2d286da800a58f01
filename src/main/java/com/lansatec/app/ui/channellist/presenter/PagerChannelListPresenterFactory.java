package com.lansatec.app.ui.channellist.presenter;

import javax.a.a_2;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

public final class PagerChannelListPresenterFactory implements dagger.a.c_2<PagerChannelListPresenter> {
  private final a_2<ChannelRepository> repositoryProvider;

  @Override
  public PagerChannelListPresenter get() {
    return createWithInjection();
  }

  public PagerChannelListPresenterFactory(a_2<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The binder and the field injection each call the provider separately; only a scoped provider
   * makes them share one repository.
   */
  public PagerChannelListPresenter createWithInjection() {
    PagerChannelListPresenter pagerChannelListPresenter = new PagerChannelListPresenter();
    PresenterDataBinder.bindRepository(pagerChannelListPresenter, repositoryProvider.get());
    PagerChannelListPresenterInjector.injectDataRepository(pagerChannelListPresenter, repositoryProvider.get());
    return pagerChannelListPresenter;
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static PagerChannelListPresenterFactory create(a_2<ChannelRepository> repositoryProvider) {
    return new PagerChannelListPresenterFactory(repositoryProvider);
  }
}
