/*
 * Declares a subcomponent that injects OneChannelListActivity; its empty builder inherits all
 * seeding and build steps from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.channellist.OneChannelListActivity;

import dagger.android.AndroidInjector;

public abstract class OneChannelListActivityModule {

    public interface OneChannelListActivitySubcomponent extends AndroidInjector<OneChannelListActivity> {
        abstract class OneChannelListActivitySubcomponentBuilder extends AndroidInjector.Builder<OneChannelListActivity> {
        }
    }
}
