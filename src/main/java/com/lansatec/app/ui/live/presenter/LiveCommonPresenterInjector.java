/*
 * Static setters that write LiveCommonPresenter's package-private service locator, channel
 * repository and preferences fields; LiveCommonPresenter_Factory calls them right after
 * construction.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.utils.service.ServiceLocator;

public final class LiveCommonPresenterInjector {
  /**
   * Must be set before onCreate, which gets hdpApi from this locator.
   */
  public static void injectServiceLocator(
      LiveCommonPresenter instance, ServiceLocator serviceLocator) {
    instance.serviceLocator = serviceLocator;
  }

  public static void injectChannelRepository(
      LiveCommonPresenter instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  public static void injectHistoryRepository(
      LiveCommonPresenter instance, AppPreferences historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
