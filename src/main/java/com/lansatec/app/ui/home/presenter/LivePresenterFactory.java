/*
 * Creates a new LivePresenter on each get call. It binds a ChannelRepository as the presenter's
 * base repository and also stores one in its channelDataSource field, which fetchData searches.
 * The provider is asked separately for each of the two assignments.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LivePresenterFactory implements Factory<LivePresenter> {
  private final Provider<ChannelRepository> channelDataSourceProvider;

  public LivePresenterFactory(Provider<ChannelRepository> channelDataSourceProvider) {
    this.channelDataSourceProvider = channelDataSourceProvider;
  }

  @Override
  public LivePresenter get() {
    return createPresenter();
  }

  public LivePresenter createPresenter() {
    LivePresenter instance = new LivePresenter();
    PresenterDataBinder.bindRepository(instance, channelDataSourceProvider.get());
    LivePresenterInjector.injectChannelDataSource(instance, channelDataSourceProvider.get());
    return instance;
  }

  public static LivePresenterFactory create(
      Provider<ChannelRepository> channelDataSourceProvider) {
    return new LivePresenterFactory(channelDataSourceProvider);
  }
}
