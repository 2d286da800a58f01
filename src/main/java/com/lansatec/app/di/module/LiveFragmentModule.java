/*
 * Declares a subcomponent that injects LiveFragment; its empty builder relies entirely on
 * AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.home.fragment.LiveFragment;

import dagger.android.AndroidInjector;

public abstract class LiveFragmentModule {

    public interface LiveFragmentSubcomponent extends AndroidInjector<LiveFragment> {
        abstract class LiveFragmentSubcomponentBuilder extends AndroidInjector.Builder<LiveFragment> {
        }
    }
}
