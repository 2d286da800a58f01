/*
 * Dagger factory for MemberDataManager. It keeps one provider for each of the five constructor
 * arguments. On every get, it asks each provider once and builds a new manager. Whether the
 * client, Gson, repository and settings are shared instances depends on how those providers are
 * scoped, not on this class.
 */
package com.lansatec.app.data.member;

import android.content.Context;

import com.google.gson.Gson;
import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MemberDataManagerFactory implements Factory<MemberDataManager> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<ChannelRepository> repositoryProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<Context> contextProvider;

    /**
     * The providers are only stored here; nothing is resolved until get, so creating the factory
     * builds nothing.
     */
    public MemberDataManagerFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
                                    Provider<ChannelRepository> repositoryProvider,
                                    Provider<AppPreferences> settingsProvider, Provider<Context> contextProvider) {
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MemberDataManager get() {
        // Arguments are taken in constructor order: client, Gson, repository, settings, then the
        // context, which the manager uses to build its PlayerPreferences.
        return new MemberDataManager(clientProvider.get(), gsonProvider.get(), repositoryProvider.get(),
                settingsProvider.get(), contextProvider.get());
    }

    /**
     * Static form equivalent to the constructor.
     */
    public static MemberDataManagerFactory create(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
                                                  Provider<ChannelRepository> repositoryProvider,
                                                  Provider<AppPreferences> settingsProvider,
                                                  Provider<Context> contextProvider) {
        return new MemberDataManagerFactory(clientProvider, gsonProvider, repositoryProvider, settingsProvider,
                contextProvider);
    }
}
