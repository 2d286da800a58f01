/*
 * Declares a subcomponent that injects ChangeSourceTimeoutActivity; its empty builder inherits all
 * seeding and build steps from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.personal.ChangeSourceTimeoutActivity;

import dagger.android.AndroidInjector;

public abstract class ChangeSourceTimeoutActivityModule {

    public interface ChangeSourceTimeoutActivitySubcomponent extends AndroidInjector<ChangeSourceTimeoutActivity> {
        abstract class ChangeSourceTimeoutActivitySubcomponentBuilder extends AndroidInjector.Builder<ChangeSourceTimeoutActivity> {
        }
    }
}
