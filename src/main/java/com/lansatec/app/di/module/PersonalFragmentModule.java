/*
 * Declares a subcomponent that injects PersonalFragment, with an empty builder that relies
 * entirely on AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.home.fragment.PersonalFragment;

import dagger.android.AndroidInjector;

public abstract class PersonalFragmentModule {

    public interface PersonalFragmentSubcomponent extends AndroidInjector<PersonalFragment> {
        abstract class PersonalFragmentSubcomponentBuilder extends AndroidInjector.Builder<PersonalFragment> {
        }
    }
}
