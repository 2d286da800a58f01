/*
 * Declares a subcomponent that injects DecodeModelActivity, with an empty builder that inherits
 * seeding and building from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.personal.DecodeModelActivity;

import dagger.android.AndroidInjector;

public abstract class DecodeModelActivityModule {

    public interface DecodeModelActivitySubcomponent extends AndroidInjector<DecodeModelActivity> {
        abstract class DecodeModelActivitySubcomponentBuilder extends AndroidInjector.Builder<DecodeModelActivity> {
        }
    }
}
