/*
 * Implements AppDatabase on Room: it builds the SQLite open helper that creates, validates and
 * opens the channel and channel_type tables, sets up change tracking for them, and hands out one
 * lazily created DAO of each kind. Schema version 1 is passed to RoomOpenHelper together with
 * identity hashes, and the hash that createAllTables writes into room_master_table is what later
 * opens are compared against. Callers get DAOs through channelDao() and channelTypeDao(), which
 * share this database instance for transactions and queries.
 */
package com.lansatec.app.data.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Created on first request and then reused; volatile so that a DAO built under the lock is fully
   * visible to threads that read the field without locking.
   */
  private volatile ChannelDao _channelDao;

  private volatile ChannelTypeDao _channelTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version; the two trailing strings are the hashes RoomOpenHelper
    // checks against room_master_table when it opens an existing file.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every primitive-backed column is NOT NULL while TEXT columns allow NULL;
        // validateMigration expects exactly these flags and this primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `tmpUrls` TEXT, `num` INTEGER NOT NULL, `imgUrl` TEXT, `name` TEXT, `area` TEXT, `itemId` INTEGER NOT NULL, `pinyin` TEXT, `quality` TEXT, `epgId` TEXT, `weigh` INTEGER NOT NULL, `main` INTEGER NOT NULL, `collect` INTEGER NOT NULL, `collectTime` INTEGER NOT NULL, `lastPlayTime` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `playback` TEXT)");
        // validateMigration also checks this non-unique index on itemId, so a migration must
        // recreate it.
        _db.execSQL("CREATE  INDEX `index_channel_itemId` ON `channel` (`itemId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_type` (`id` INTEGER NOT NULL, `name` TEXT, `hidden` INTEGER NOT NULL, `weigh` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps one row whose identity_hash records the schema the file was
        // created with; INSERT OR REPLACE keeps it at one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f84eebf1eb99216cffaabc7d996a866a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays and is rewritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_type`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the builder and can be null, hence the
        // check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection first, then prepares change tracking, and only then runs the
        // user callbacks, so callbacks see a fully set-up database.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected schema and compares it with what TableInfo.read finds in the file,
        // so any difference in a column's type, nullability or primary-key position, or in the
        // index, throws. The last Column argument is the primary-key position: 1 for cid and 0 for
        // every non-key column.
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(18);
        _columnsChannel.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1));
        _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsChannel.put("tmpUrls", new TableInfo.Column("tmpUrls", "TEXT", false, 0));
        _columnsChannel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsChannel.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChannel.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsChannel.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsChannel.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsChannel.put("quality", new TableInfo.Column("quality", "TEXT", false, 0));
        _columnsChannel.put("epgId", new TableInfo.Column("epgId", "TEXT", false, 0));
        _columnsChannel.put("weigh", new TableInfo.Column("weigh", "INTEGER", true, 0));
        _columnsChannel.put("main", new TableInfo.Column("main", "INTEGER", true, 0));
        _columnsChannel.put("collect", new TableInfo.Column("collect", "INTEGER", true, 0));
        _columnsChannel.put("collectTime", new TableInfo.Column("collectTime", "INTEGER", true, 0));
        _columnsChannel.put("lastPlayTime", new TableInfo.Column("lastPlayTime", "INTEGER", true, 0));
        _columnsChannel.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsChannel.put("playback", new TableInfo.Column("playback", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(1);
        _indicesChannel.add(new TableInfo.Index("index_channel_itemId", false, Arrays.asList("itemId")));
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(_db, "channel");
        // Example: a migration that forgets to add playback leaves the found table with 17 columns
        // against 18 expected, so opening fails with both descriptions in the message.
        if (!_infoChannel.equals(_existingChannel)) {
          throw new IllegalStateException("Migration didn't properly handle channel(com.lansatec.app.model.entity.ChannelModel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelType = new HashMap<String, TableInfo.Column>(4);
        _columnsChannelType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChannelType.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChannelType.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsChannelType.put("weigh", new TableInfo.Column("weigh", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelType = new TableInfo("channel_type", _columnsChannelType, _foreignKeysChannelType, _indicesChannelType);
        final TableInfo _existingChannelType = TableInfo.read(_db, "channel_type");
        if (!_infoChannelType.equals(_existingChannelType)) {
          throw new IllegalStateException("Migration didn't properly handle channel_type(com.lansatec.app.model.entity.ChannelTypeModel).\n"
                  + " Expected:\n" + _infoChannelType + "\n"
                  + " Found:\n" + _existingChannelType);
        }
      }
    }, "f84eebf1eb99216cffaabc7d996a866a", "1a556dca2e04ba3d89b9ad337327498d");
    // The RoomOpenHelper is installed as the SQLite callback, so create, upgrade and open events
    // from the underlying helper reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(openHelper)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only about writes to these two tables.
    return new InvalidationTracker(this, "channel","channel_type");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, and AppDatabase.create does not allow them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both DELETEs run in one transaction, so if the second one throws, setTransactionSuccessful
      // is skipped and the first one is rolled back too.
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `channel_type`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even on failure, and forces a full WAL checkpoint.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelDao channelDao() {
    // Double-checked locking: the unlocked read serves the common case, and the re-check under the
    // lock stops two threads from each building a ChannelDaoImpl.
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public ChannelTypeDao channelTypeDao() {
    // Uses the same lazy, lock-guarded creation as channelDao(), here for ChannelTypeDaoImpl.
    if (_channelTypeDao != null) {
      return _channelTypeDao;
    } else {
      synchronized(this) {
        if(_channelTypeDao == null) {
          _channelTypeDao = new ChannelTypeDaoImpl(this);
        }
        return _channelTypeDao;
      }
    }
  }
}
