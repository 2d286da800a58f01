/*
 * Holds the preferences passed in at construction; the field is final, so they never change once
 * the injector exists.
 */
package com.lansatec.app.ui;

import com.lansatec.app.data.local.AppPreferences;

/**
 * What an activity's subcomponent hands its FrameActivity (PresenterFactory makes it): the app's
 * preferences.
 */
public class ActivityFragmentInjector {
    private final AppPreferences appPreferences;

    public ActivityFragmentInjector(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }
}
