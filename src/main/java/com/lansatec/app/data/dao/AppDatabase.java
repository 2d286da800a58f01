/*
 * Declares the app's Room database with its two DAO accessors and a factory method that builds it.
 */
package com.lansatec.app.data.dao;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Room resolves AppDatabase.class to AppDatabase_Impl by name, and the file is opened lazily
     * on first use; no migrations are registered on this builder.
     */
    public static AppDatabase create(Application application) {
        return Room.databaseBuilder(application, AppDatabase.class, "tordavio.db")
                .build();
    }

    public abstract ChannelDao channelDao();

    public abstract ChannelTypeDao channelTypeDao();
}
