/*
 * Declares a subcomponent that injects MainActivity; its empty builder relies entirely on
 * AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.main.MainActivity;

import dagger.android.AndroidInjector;

public abstract class MainActivityModule {

    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
