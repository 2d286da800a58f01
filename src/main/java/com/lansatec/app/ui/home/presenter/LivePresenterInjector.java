/*
 * Sets LivePresenter's package-private channelDataSource field, the repository that fetchData runs
 * its searches against.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

public final class LivePresenterInjector {
  public static void injectChannelDataSource(LivePresenter instance,
      ChannelRepository channelDataSource) {
    instance.channelDataSource = channelDataSource;
  }
}
