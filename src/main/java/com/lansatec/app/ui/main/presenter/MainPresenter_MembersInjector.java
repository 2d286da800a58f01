/*
 * Static setters that write MainPresenter's package-private dependency fields directly.
 * MainPresenter_Factory calls them right after construction, so the fields stay null until then
 * and are never checked.
 */
package com.lansatec.app.ui.main.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.utils.service.ServiceLocator;

public final class MainPresenter_MembersInjector {
  public static void injectRemoteDataSource(MainPresenter instance,
      ChannelRepository remoteDataSource) {
    instance.remoteDataSource = remoteDataSource;
  }

  public static void injectLaunchDataSource(MainPresenter instance,
      AppPreferences launchDataSource) {
    instance.launchDataSource = launchDataSource;
  }

  public static void injectServiceLocator(MainPresenter instance, ServiceLocator serviceLocator) {
    instance.serviceLocator = serviceLocator;
  }
}
