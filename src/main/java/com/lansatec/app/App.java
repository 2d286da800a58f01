/*
 * Application object built by Dagger. applicationInjector creates the component, and the
 * component's injection sets serviceLocator and appSettings through the static setters. Code that
 * reads those fields must run after Application.onCreate has done the injection.
 */
package com.lansatec.app;

import android.os.Process;

import com.lansatec.app.component.DaggerAppComponent;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.utils.service.ServiceLocator;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application: DaggerApplication injects it from DaggerAppComponent in onCreate, and the
 * component fills the two app-wide singletons below (through the two setters).
 */
public class App extends DaggerApplication {

    /**
     * Public and set only through injection, so it reads null before onCreate has run.
     */
    public ServiceLocator serviceLocator;

    public AppPreferences appSettings;

    public static void setServiceLocator(App instance, ServiceLocator serviceLocator) {
        instance.serviceLocator = serviceLocator;
    }

    public static void setAppSettings(App instance, AppPreferences appSettings) {
        instance.appSettings = appSettings;
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().create(this);
    }

    /**
     * Ends the app's process (settings' "clear cache" calls it after clearing the data).
     */
    public void exit() {
        // Kills the current process at once, so no further lifecycle callbacks run in it.
        Process.killProcess(Process.myPid());
    }
}
