/*
 * Supplies the OkHttp Cache through AppModule.provideCache and checks the result for null.
 */
package com.lansatec.app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final AppModule module;

  public CacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    // Every call makes AppModule construct a new 10 MiB Cache over the application cache
    // directory, because this factory holds no instance.
    return provideCache(module);
  }

  public static CacheFactory create(AppModule module) {
    return new CacheFactory(module);
  }

  public static Cache provideCache(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
