package com.lansatec.app.ui.channellist.presenter;

import javax.a.a_2;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

public final class OneChannelListPresenterFactory implements dagger.a.c_2<OneChannelListPresenter> {
  private final a_2<ChannelRepository> repositoryProvider;

  @Override
  public OneChannelListPresenter get() {
    return createWithInjection();
  }

  public OneChannelListPresenterFactory(a_2<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The binder and the field injection each call the provider separately; only a scoped provider
   * makes them share one repository.
   */
  public OneChannelListPresenter createWithInjection() {
    OneChannelListPresenter oneChannelListPresenter = new OneChannelListPresenter();
    PresenterDataBinder.bindRepository(oneChannelListPresenter, repositoryProvider.get());
    OneChannelListPresenterInjector.injectDataRepository(oneChannelListPresenter, repositoryProvider.get());
    return oneChannelListPresenter;
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static OneChannelListPresenterFactory create(a_2<ChannelRepository> repositoryProvider) {
    return new OneChannelListPresenterFactory(repositoryProvider);
  }
}
