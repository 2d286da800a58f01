/*
 * Builds ChannelRepository instances for a dagger Factory. The constructor, or the static create,
 * stores one javax.inject Provider per dependency without calling any of them. Each get() then
 * constructs a fresh repository, asks every provider for a value, and writes it into the
 * repository through ChannelRepositoryInjector. No instance is cached here, so every call yields a
 * new repository with its own empty caches.
 */
package com.lansatec.app.data.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.lansatec.app.data.dao.ChannelTypeDao;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.data.local.PluginPreferences;
import com.lansatec.app.utils.service.ServiceLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ChannelRepositoryFactory implements Factory<ChannelRepository> {
    private final Provider<OssUrlSigner> urlResolverProvider;
    private final Provider<ChannelTypeDao> channelTypeDaoProvider;
    private final Provider<ChannelDao> channelDaoProvider;
    private final Provider<PluginManager> storageManagerProvider;
    private final Provider<AppPreferences> appConfigProvider;
    private final Provider<PluginPreferences> pluginVersionStoreProvider;
    private final Provider<ServiceLocator> serviceLocatorProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<Context> contextProvider;

    /**
     * Delegates to createRepository, so get() and a direct createRepository() call behave the
     * same, each returning a new instance.
     */
    @Override
    public ChannelRepository get() {
        return createRepository();
    }

    /**
     * Only stores the providers; no dependency is created or looked up until get() or
     * createRepository() runs.
     */
    public ChannelRepositoryFactory(Provider<OssUrlSigner> urlResolverProvider, Provider<ChannelTypeDao> channelTypeDaoProvider, Provider<ChannelDao> channelDaoProvider, Provider<PluginManager> storageManagerProvider, Provider<AppPreferences> appConfigProvider, Provider<PluginPreferences> pluginVersionStoreProvider, Provider<ServiceLocator> serviceLocatorProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider, Provider<Context> contextProvider) {
        this.urlResolverProvider = urlResolverProvider;
        this.channelTypeDaoProvider = channelTypeDaoProvider;
        this.channelDaoProvider = channelDaoProvider;
        this.storageManagerProvider = storageManagerProvider;
        this.appConfigProvider = appConfigProvider;
        this.pluginVersionStoreProvider = pluginVersionStoreProvider;
        this.serviceLocatorProvider = serviceLocatorProvider;
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Calls each provider exactly once per repository, in the listed order. The repository is
     * returned only after all ten fields are set, so callers never receive one with an unset
     * collaborator unless a provider itself returns null. A new repository also means fresh, empty
     * caches for update info and help questions.
     */
    public ChannelRepository createRepository() {
        ChannelRepository channelRepository = new ChannelRepository();
        ChannelRepositoryInjector.setUrlResolver(channelRepository, urlResolverProvider.get());
        ChannelRepositoryInjector.setChannelTypeDao(channelRepository, channelTypeDaoProvider.get());
        ChannelRepositoryInjector.setChannelDao(channelRepository, channelDaoProvider.get());
        ChannelRepositoryInjector.setStorageManager(channelRepository, storageManagerProvider.get());
        ChannelRepositoryInjector.setAppConfig(channelRepository, appConfigProvider.get());
        ChannelRepositoryInjector.setPluginVersionStore(channelRepository, pluginVersionStoreProvider.get());
        ChannelRepositoryInjector.setServiceLocator(channelRepository, serviceLocatorProvider.get());
        ChannelRepositoryInjector.setGson(channelRepository, gsonProvider.get());
        ChannelRepositoryInjector.setHttpClient(channelRepository, httpClientProvider.get());
        ChannelRepositoryInjector.setContext(channelRepository, contextProvider.get());
        return channelRepository;
    }

    /**
     * Static entry point taking the same parameters in the same order as the constructor, and
     * doing nothing beyond calling it.
     */
    public static ChannelRepositoryFactory create(Provider<OssUrlSigner> urlResolverProvider, Provider<ChannelTypeDao> channelTypeDaoProvider, Provider<ChannelDao> channelDaoProvider, Provider<PluginManager> storageManagerProvider, Provider<AppPreferences> appConfigProvider, Provider<PluginPreferences> pluginVersionStoreProvider, Provider<ServiceLocator> serviceLocatorProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider, Provider<Context> contextProvider) {
        return new ChannelRepositoryFactory(urlResolverProvider, channelTypeDaoProvider, channelDaoProvider, storageManagerProvider, appConfigProvider, pluginVersionStoreProvider, serviceLocatorProvider, gsonProvider, httpClientProvider, contextProvider);
    }
}
