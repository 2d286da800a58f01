/*
 * Declares a subcomponent that injects RecordListActivity, with an empty builder that inherits
 * seeding and building from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.personal.RecordListActivity;

import dagger.android.AndroidInjector;

public abstract class RecordListActivityModule {

    public interface RecordListActivitySubcomponent extends AndroidInjector<RecordListActivity> {
        abstract class RecordListActivitySubcomponentBuilder extends AndroidInjector.Builder<RecordListActivity> {
        }
    }
}
