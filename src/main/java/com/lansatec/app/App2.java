package com.lansatec.app;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.utils.service.ServiceLocator;

/**
 * Member injector of App: DaggerAppComponent sets App's two fields through these.
 */
public final class App2 {

    public static void setNetworkHelper(App instance, ServiceLocator networkHelper) {
        instance.networkHelper = networkHelper;
    }

    public static void setAppSettings(App instance, AppPreferences appSettings) {
        instance.appSettings = appSettings;
    }
}
