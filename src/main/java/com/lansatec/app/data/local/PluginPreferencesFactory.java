/*
 * Dagger factory that builds a new PluginPreferences from the provided Context on every get. All
 * instances open the same named file, so they see each other's writes.
 */
package com.lansatec.app.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PluginPreferencesFactory implements Factory<PluginPreferences> {
    private final Provider<Context> contextProvider;

    public PluginPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PluginPreferences get() {
        return new PluginPreferences(contextProvider.get());
    }

    public static PluginPreferencesFactory create(Provider<Context> contextProvider) {
        return new PluginPreferencesFactory(contextProvider);
    }
}
