/*
 * Holds the subcomponent type that injects HelpActivity; it declares no bindings of its own, only
 * what its parent provides.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.live.HelpActivity;

import dagger.android.AndroidInjector;

public abstract class HelpActivityModule {

    /**
     * Subcomponent injecting HelpActivity, seeded with the activity.
     */
    public interface HelpActivitySubcomponent extends AndroidInjector<HelpActivity> {
        abstract class HelpActivitySubcomponentBuilder extends AndroidInjector.Builder<HelpActivity> {
        }
    }
}
