/*
 * Holds the subcomponent type that injects MemberLoginActivity; it declares no bindings of its
 * own, only what its parent provides.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.member.MemberLoginActivity;

import dagger.android.AndroidInjector;

public abstract class MemberLoginActivityModule {

    /**
     * Subcomponent injecting MemberLoginActivity, seeded with the activity.
     */
    public interface MemberLoginActivitySubcomponent extends AndroidInjector<MemberLoginActivity> {
        abstract class MemberLoginActivitySubcomponentBuilder extends AndroidInjector.Builder<MemberLoginActivity> {
        }
    }
}
