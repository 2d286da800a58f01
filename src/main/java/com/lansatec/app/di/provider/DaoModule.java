/*
 * Pulls the two DAOs out of a given AppDatabase; ChannelDaoFactory uses the first method and
 * RecordDaoFactory uses the second.
 */
package com.lansatec.app.di.provider;

import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.data.dao.ChannelTypeDao;

public class DaoModule {

    public ChannelTypeDao provideChannelTypeDao(AppDatabase appDatabase) {
        return appDatabase.channelTypeDao();
    }

    public ChannelDao provideChannelDao(AppDatabase appDatabase) {
        return appDatabase.channelDao();
    }
}
