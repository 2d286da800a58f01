/*
 * Holds the subcomponent type that injects PointTaskAndShopFragment; its injector is looked up
 * through the hosting activity's supportFragmentInjector.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.member.fragment.PointTaskAndShopFragment;

import dagger.android.AndroidInjector;

public abstract class PointTaskAndShopFragmentModule {

    /**
     * Subcomponent injecting PointTaskAndShopFragment, seeded with the fragment instance.
     */
    public interface PointTaskAndShopFragmentSubcomponent extends AndroidInjector<PointTaskAndShopFragment> {
        abstract class PointTaskAndShopFragmentSubcomponentBuilder extends AndroidInjector.Builder<PointTaskAndShopFragment> {
        }
    }
}
