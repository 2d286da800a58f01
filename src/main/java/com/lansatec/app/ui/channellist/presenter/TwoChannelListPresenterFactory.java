package com.lansatec.app.ui.channellist.presenter;

import javax.a.a_2;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

public final class TwoChannelListPresenterFactory implements dagger.a.c_2<TwoChannelListPresenter> {
  private final a_2<ChannelRepository> repositoryProvider;

  @Override
  public TwoChannelListPresenter get() {
    return createWithInjection();
  }

  public TwoChannelListPresenterFactory(a_2<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The binder and the field injection each call the provider separately; only a scoped provider
   * makes them share one repository.
   */
  public TwoChannelListPresenter createWithInjection() {
    TwoChannelListPresenter twoChannelListPresenter = new TwoChannelListPresenter();
    PresenterDataBinder.bindRepository(twoChannelListPresenter, repositoryProvider.get());
    TwoChannelListPresenterInjector.injectDataRepository(twoChannelListPresenter, repositoryProvider.get());
    return twoChannelListPresenter;
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static TwoChannelListPresenterFactory create(a_2<ChannelRepository> repositoryProvider) {
    return new TwoChannelListPresenterFactory(repositoryProvider);
  }
}
