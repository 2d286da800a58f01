/*
 * Produces a ChannelDao by fetching an AppDatabase from its provider and passing it to
 * DaoModule.provideChannelDao, which returns the database's channelDao().
 */
package com.lansatec.app.di.provider;

import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite its name, this factory supplies ChannelDao, obtained through DaoModule.provideChannelDao.
 */
public final class RecordDaoFactory implements Factory<ChannelDao> {
  private final DaoModule daoModule;

  private final Provider<AppDatabase> databaseProvider;

  public RecordDaoFactory(DaoModule daoModule, Provider<AppDatabase> databaseProvider) {
    this.daoModule = daoModule;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChannelDao get() {
    // The database is requested anew on every call, and the factory keeps neither the database nor
    // the DAO.
    return provideChannelDao(daoModule, databaseProvider.get());
  }

  public static RecordDaoFactory create(
      DaoModule daoModule, Provider<AppDatabase> databaseProvider) {
    return new RecordDaoFactory(daoModule, databaseProvider);
  }

  public static ChannelDao provideChannelDao(DaoModule daoModule, AppDatabase database) {
    // A null DAO triggers checkNotNull, which throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        daoModule.provideChannelDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
