/*
 * Declares a subcomponent that injects BootBroadcastReceiver, with an empty builder that inherits
 * seeding and building from AndroidInjector.Builder.
 */
package com.lansatec.app.di.module;

import com.lansatec.app.receiver.BootBroadcastReceiver;

import dagger.android.AndroidInjector;

public abstract class BootBroadcastReceiverModule {

    public interface BootBroadcastReceiverSubcomponent extends AndroidInjector<BootBroadcastReceiver> {
        abstract class BootBroadcastReceiverSubcomponentBuilder extends AndroidInjector.Builder<BootBroadcastReceiver> {
        }
    }
}
