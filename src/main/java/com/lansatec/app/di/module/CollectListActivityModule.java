/*
 * Declares a subcomponent that injects CollectListActivity, with an empty builder that inherits
 * seeding and building from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.personal.CollectListActivity;

import dagger.android.AndroidInjector;

public abstract class CollectListActivityModule {

    public interface CollectListActivitySubcomponent extends AndroidInjector<CollectListActivity> {
        abstract class CollectListActivitySubcomponentBuilder extends AndroidInjector.Builder<CollectListActivity> {
        }
    }
}
