/*
 * Declares a subcomponent that injects SettingActivity, with an empty builder that relies entirely
 * on AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.personal.SettingActivity;

import dagger.android.AndroidInjector;

public abstract class SettingActivityModule {

    public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
        abstract class SettingActivitySubcomponentBuilder extends AndroidInjector.Builder<SettingActivity> {
        }
    }
}
