/*
 * Holds the subcomponent type that injects PointRulesActivity; it declares no bindings of its own,
 * only what its parent provides.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.member.PointRulesActivity;

import dagger.android.AndroidInjector;

public abstract class PointRulesActivityModule {

    /**
     * Subcomponent injecting PointRulesActivity, seeded with the activity.
     */
    public interface PointRulesActivitySubcomponent extends AndroidInjector<PointRulesActivity> {
        abstract class PointRulesActivitySubcomponentBuilder extends AndroidInjector.Builder<PointRulesActivity> {
        }
    }
}
