package com.lansatec.app.di.provider;

import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.data.dao.ChannelTypeDao;

public class DaoModule {

    /**
     * Names are crossed: provideChannelDao returns ChannelTypeDao, provideRecordDao returns
     * ChannelDao.
     */
    public ChannelTypeDao provideChannelDao(AppDatabase appDatabase) {
        return appDatabase.channelTypeDao();
    }

    public ChannelDao provideRecordDao(AppDatabase appDatabase) {
        return appDatabase.channelDao();
    }
}
