/*
 * Supplies the AppDatabase by delegating each get() to AppModule.provideAppDatabase and guarding
 * against a null result.
 */
package com.lansatec.app.di.provider;

import com.lansatec.app.data.dao.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  public AppDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    // Each call reaches AppModule.provideAppDatabase, which calls AppDatabase.create again; this
    // factory does no caching of its own.
    return provideAppDatabase(module);
  }

  public static AppDatabaseFactory create(AppModule module) {
    return new AppDatabaseFactory(module);
  }

  public static AppDatabase provideAppDatabase(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideAppDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
