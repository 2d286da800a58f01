/*
 * Static setters that write into SyncSettingFragment's fields with no checks, so a null argument
 * is stored as is. Both must run before onViewCreated reads the settings.
 */
package com.lansatec.app.ui.member.fragment;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.ui.member.presenter.SyncSettingPresenter;

/** Sets the presenter and the app's preferences, which onViewCreated reads directly. */
public final class SyncSettingFragmentInjector {
  public static void injectPresenter(SyncSettingFragment instance, SyncSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSettings(SyncSettingFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
