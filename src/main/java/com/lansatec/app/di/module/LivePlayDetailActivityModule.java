/*
 * Declares a subcomponent that injects LivePlayDetailActivity; its empty builder inherits all
 * seeding and build steps from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.live.LivePlayDetailActivity;

import dagger.android.AndroidInjector;

public abstract class LivePlayDetailActivityModule {

    public interface LivePlayDetailActivitySubcomponent extends AndroidInjector<LivePlayDetailActivity> {
        abstract class LivePlayDetailActivitySubcomponentBuilder extends AndroidInjector.Builder<LivePlayDetailActivity> {
        }
    }
}
