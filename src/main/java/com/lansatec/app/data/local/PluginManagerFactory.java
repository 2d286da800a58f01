/*
 * Dagger factory that makes a new PluginManager from the provided Context each time get is called;
 * create builds the factory from that Context provider.
 */
package com.lansatec.app.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PluginManagerFactory implements Factory<PluginManager> {
    private final Provider<Context> contextProvider;

    public PluginManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PluginManager get() {
        return new PluginManager(contextProvider.get());
    }

    public static PluginManagerFactory create(Provider<Context> contextProvider) {
        return new PluginManagerFactory(contextProvider);
    }
}
