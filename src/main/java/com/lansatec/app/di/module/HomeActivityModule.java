/*
 * Declares a subcomponent that injects HomeActivity; its empty builder relies entirely on
 * AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.home.HomeActivity;

import dagger.android.AndroidInjector;

public abstract class HomeActivityModule {

    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {

        abstract class HomeActivitySubcomponentBuilder extends AndroidInjector.Builder<HomeActivity> {
        }
    }
}
