/*
 * Declares a subcomponent that injects SearchActivity, with an empty builder that relies entirely
 * on AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.search.SearchActivity;

import dagger.android.AndroidInjector;

public abstract class SearchActivityModule {

    public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
        abstract class SearchActivitySubcomponentBuilder extends AndroidInjector.Builder<SearchActivity> {
        }
    }
}
