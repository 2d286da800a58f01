/*
 * Static setters that fill LivePlayDetailPresenter's package-private service locator and
 * preferences fields. Its factory calls them after construction, and onCreate needs serviceLocator
 * set.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.utils.service.ServiceLocator;

public final class LivePlayDetailPresenterInjector {
  public static void injectServiceLocator(
      LivePlayDetailPresenter instance, ServiceLocator serviceLocator) {
    instance.serviceLocator = serviceLocator;
  }

  public static void injectHistoryRepository(
      LivePlayDetailPresenter instance, AppPreferences historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
