/*
 * Sets SettingActivity's injected dependencies (the presenter, plugin manager, preferences,
 * channel DAO and database) one per method, by assigning its package-private fields directly. Each
 * method only stores its argument and nothing checks for null, so every dependency the activity
 * uses must be set before the clear-cache or update-check actions run.
 */
package com.lansatec.app.ui.personal;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.ui.personal.presenter.SettingPresenter;

public final class SettingInjector {
    public static void injectPresenter(SettingActivity instance, SettingPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPluginManager(SettingActivity instance, PluginManager pluginManager) {
        instance.pluginManager = pluginManager;
    }

    public static void injectAppPreferences(SettingActivity instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectLocalDataDao(SettingActivity instance, ChannelDao localDataDao) {
        instance.localDataDao = localDataDao;
    }

    public static void injectDatabase(SettingActivity instance, AppDatabase database) {
        instance.database = database;
    }
}
