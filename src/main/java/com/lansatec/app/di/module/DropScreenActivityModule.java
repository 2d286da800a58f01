/*
 * Declares a subcomponent that injects DropScreenActivity, with an empty builder that inherits
 * seeding and building from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.live.DropScreenActivity;

import dagger.android.AndroidInjector;

public abstract class DropScreenActivityModule {

    public interface DropScreenActivitySubcomponent extends AndroidInjector<DropScreenActivity> {
        abstract class DropScreenActivitySubcomponentBuilder
                extends AndroidInjector.Builder<DropScreenActivity> {}
    }
}
