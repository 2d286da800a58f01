/*
 * Declares a subcomponent that injects TwoChannelListActivity; its empty builder inherits all
 * seeding and build steps from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.ui.channellist.TwoChannelListActivity;

import dagger.android.AndroidInjector;

public abstract class TwoChannelListActivityModule {

    public interface TwoChannelListActivitySubcomponent extends AndroidInjector<TwoChannelListActivity> {
        abstract class TwoChannelListActivitySubcomponentBuilder extends AndroidInjector.Builder<TwoChannelListActivity> {
        }
    }
}
