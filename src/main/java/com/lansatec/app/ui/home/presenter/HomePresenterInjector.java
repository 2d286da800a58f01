/*
 * Sets HomePresenter's package-private appPreferences field directly, because the presenter has no
 * setter for it.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.data.local.AppPreferences;

public final class HomePresenterInjector {
  public static void injectAppPreferences(HomePresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
