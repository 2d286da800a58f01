/*
 * Static setters that write ChannelRepository's package-private collaborator fields one by one;
 * ChannelRepositoryFactory calls them right after constructing a repository. They must stay in the
 * same package as ChannelRepository, because its fields have no access modifier. Each call simply
 * replaces the current value, so a later call swaps that dependency for all operations that run
 * afterwards.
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

import okhttp3.OkHttpClient;

public final class ChannelRepositoryInjector {
    /**
     * Affects only URLs signed after the call; a Single that fetchUpdateInfo has already built
     * keeps the URL it signed when it was built.
     */
    public static void setUrlResolver(ChannelRepository channelRepository, OssUrlSigner urlResolver) {
        channelRepository.urlResolver = urlResolver;
    }

    public static void setChannelTypeDao(ChannelRepository channelRepository, ChannelTypeDao channelTypeDao) {
        channelRepository.channelTypeDao = channelTypeDao;
    }

    public static void setChannelDao(ChannelRepository channelRepository, ChannelDao channelDao) {
        channelRepository.channelDao = channelDao;
    }

    public static void setStorageManager(ChannelRepository channelRepository, PluginManager storageManager) {
        channelRepository.storageManager = storageManager;
    }

    public static void setAppConfig(ChannelRepository channelRepository, AppPreferences appConfig) {
        channelRepository.appConfig = appConfig;
    }

    public static void setPluginVersionStore(ChannelRepository channelRepository, PluginPreferences pluginVersionStore) {
        channelRepository.pluginVersionStore = pluginVersionStore;
    }

    public static void setServiceLocator(ChannelRepository channelRepository, ServiceLocator serviceLocator) {
        channelRepository.serviceLocator = serviceLocator;
    }

    public static void setGson(ChannelRepository channelRepository, Gson gson) {
        channelRepository.gson = gson;
    }

    public static void setHttpClient(ChannelRepository channelRepository, OkHttpClient httpClient) {
        channelRepository.httpClient = httpClient;
    }

    /**
     * In the repository's shown code, the context is used only to read assets in the local
     * update-info path.
     */
    public static void setContext(ChannelRepository channelRepository, Context context) {
        channelRepository.context = context;
    }
}
