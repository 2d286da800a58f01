/*
 * Holds the subcomponent type that injects MemberPointActivity; it declares no bindings of its
 * own, only what its parent provides.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.member.MemberPointActivity;

import dagger.android.AndroidInjector;

public abstract class MemberPointActivityModule {

    /**
     * Subcomponent injecting MemberPointActivity, seeded with the activity.
     */
    public interface MemberPointActivitySubcomponent extends AndroidInjector<MemberPointActivity> {
        abstract class MemberPointActivitySubcomponentBuilder extends AndroidInjector.Builder<MemberPointActivity> {
        }
    }
}
