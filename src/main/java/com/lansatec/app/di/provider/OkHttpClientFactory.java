/*
 * Assembles the OkHttpClient: on each get() it fetches a Cache and a logging interceptor from
 * their providers and passes both to AppModule.provideOkHttpClient, which adds SignInterceptor
 * ahead of the logger.
 */
package com.lansatec.app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientFactory(
      AppModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache provider is called before the logging provider, and both are asked anew on every
    // call, so a new client is built each time.
    return provideOkHttpClient(module, cacheProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClientFactory create(
      AppModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientFactory(module, cacheProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      AppModule module, Cache cache, HttpLoggingInterceptor loggingInterceptor) {
    // If the module returns null, the result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(cache, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
