/*
 * Dagger factory for ServiceLocator. Each get() pulls a Context and a PluginManager from their
 * providers and constructs a new locator, so each instance starts with an empty service cache.
 * create() wraps the two providers in a new factory.
 */
package com.lansatec.app.utils.service;

import android.content.Context;

import com.lansatec.app.data.local.PluginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceLocatorFactory implements Factory<ServiceLocator> {
    private final Provider<Context> contextProvider;
    private final Provider<PluginManager> pluginManagerProvider;

    public ServiceLocatorFactory(Provider<Context> contextProvider, Provider<PluginManager> pluginManagerProvider) {
        this.contextProvider = contextProvider;
        this.pluginManagerProvider = pluginManagerProvider;
    }

    @Override
    public ServiceLocator get() {
        return new ServiceLocator(contextProvider.get(), pluginManagerProvider.get());
    }

    public static ServiceLocatorFactory create(Provider<Context> contextProvider, Provider<PluginManager> pluginManagerProvider) {
        return new ServiceLocatorFactory(contextProvider, pluginManagerProvider);
    }
}
