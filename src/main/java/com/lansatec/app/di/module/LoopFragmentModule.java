/*
 * Declares a subcomponent that injects LoopFragment; its empty builder relies entirely on
 * AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.home.fragment.LoopFragment;

import dagger.android.AndroidInjector;

public abstract class LoopFragmentModule {

    public interface LoopFragmentSubcomponent extends AndroidInjector<LoopFragment> {
        abstract class LoopFragmentSubcomponentBuilder extends AndroidInjector.Builder<LoopFragment> {
        }
    }
}
