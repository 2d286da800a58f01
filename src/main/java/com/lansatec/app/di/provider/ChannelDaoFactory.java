/*
 * Produces a ChannelTypeDao by taking an AppDatabase from its provider and asking DaoModule for
 * the DAO, which comes from the database's channelTypeDao().
 */
package com.lansatec.app.di.provider;

import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelTypeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite its name, this factory supplies ChannelTypeDao, obtained through
 * DaoModule.provideChannelTypeDao.
 */
public final class ChannelDaoFactory implements Factory<ChannelTypeDao> {
  private final DaoModule daoModule;

  private final Provider<AppDatabase> databaseProvider;

  public ChannelDaoFactory(DaoModule daoModule, Provider<AppDatabase> databaseProvider) {
    this.daoModule = daoModule;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChannelTypeDao get() {
    // The database provider is consulted on each get(), so the DAO comes from whatever AppDatabase
    // that provider returns at that moment.
    return provideChannelTypeDao(daoModule, databaseProvider.get());
  }

  public static ChannelDaoFactory create(
      DaoModule daoModule, Provider<AppDatabase> databaseProvider) {
    return new ChannelDaoFactory(daoModule, databaseProvider);
  }

  public static ChannelTypeDao provideChannelTypeDao(DaoModule daoModule, AppDatabase database) {
    // If the module returns a null DAO, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        daoModule.provideChannelTypeDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
