/*
 * Holds the subcomponent type that injects SyncSettingFragment; its injector is looked up through
 * the hosting activity's supportFragmentInjector.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.member.fragment.SyncSettingFragment;

import dagger.android.AndroidInjector;

public abstract class SyncSettingFragmentModule {

    /**
     * Subcomponent injecting SyncSettingFragment, seeded with the fragment instance.
     */
    public interface SyncSettingFragmentSubcomponent extends AndroidInjector<SyncSettingFragment> {
        abstract class SyncSettingFragmentSubcomponentBuilder extends AndroidInjector.Builder<SyncSettingFragment> {
        }
    }
}
