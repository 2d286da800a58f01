/*
 * Declares a subcomponent that injects PagerChannelListActivity; its empty builder inherits all
 * seeding and build steps from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.channellist.PagerChannelListActivity;

import dagger.android.AndroidInjector;

public abstract class PagerChannelListActivityModule {

    public interface PagerChannelListActivitySubcomponent extends AndroidInjector<PagerChannelListActivity> {
        abstract class PagerChannelListActivitySubcomponentBuilder extends AndroidInjector.Builder<PagerChannelListActivity> {
        }
    }
}
