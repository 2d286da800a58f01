/*
 * Declares a subcomponent that injects HomeFragment; its empty builder relies entirely on
 * AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.home.fragment.HomeFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule {

    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
        abstract class HomeFragmentSubcomponentBuilder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}
