/*
 * Maps ChannelModel objects to rows of the SQLite table channel through a Room database, and maps
 * rows back to objects. The constructor builds an insertion adapter, a deletion adapter and
 * several shared update statements. The write methods borrow these, run them inside a transaction
 * and hand them back. Each read binds its arguments, runs the query, looks up column indices by
 * name, then copies every column of each cursor row into a new ChannelModel. Reads that return
 * Single wait until subscription to query, findByNum and getHiddenOrCollected query on the calling
 * thread, and getLastPlayed is built on getPlayHistory.
 */
package com.lansatec.app.data.dao;

import io.reactivex.Single;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.lansatec.app.model.entity.ChannelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, so one instance can serve all callers of
 * the same database. The shared statements let Room reuse a compiled statement between calls
 * instead of compiling the SQL every time.
 */
public class ChannelDaoImpl implements ChannelDao {
  /**
   * The database that every query, transaction and compiled statement in this class goes through;
   * the adapters and shared statements built in the constructor are tied to it as well.
   */
  private final RoomDatabase database;

  /**
   * Writes whole ChannelModel rows through the INSERT OR REPLACE built in the constructor; its
   * bind order and the special handling of a zero cid are described there.
   */
  private final EntityInsertionAdapter<ChannelModel> insertionAdapter;

  /**
   * Sets collect on rows chosen by name rather than by cid, so it reaches every row that shares
   * the name.
   */
  private final SharedSQLiteStatement updateCollectStatement;

  /**
   * Backs deleteAll; its SQL has no WHERE clause.
   */
  private final SharedSQLiteStatement clearAllStatement;

  /**
   * Backs updateLastPlayTime and picks rows by name in the same way as the collect statement.
   */
  private final SharedSQLiteStatement updateLastPlayTimeStatement;

  /**
   * Deletes by cid alone: only getCid of the passed model is bound, so two models with equal cid
   * delete the same row whatever their other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelModel> deletionAdapter;

  /**
   * Sets hidden on every row with a given itemId, the column that searchByTypeName joins to
   * channel_type.id, so a whole group of channels changes visibility in one update.
   */
  private final SharedSQLiteStatement updateHiddenStatement;

  /**
   * Only builds the statement objects. Room compiles each SQL string when the statement is first
   * acquired, so creating the DAO does not yet touch the database file.
   */
  public ChannelDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ChannelModel>(database) {
      @Override
      public String createQuery() {
        // The 18 listed columns line up with placeholders and bind indices 1 to 18 below.
        // nullif(?, 0) turns a cid of 0 into NULL before it reaches the column, so 0 itself is
        // never stored as a cid, and any nonzero cid is stored as given. OR REPLACE makes SQLite
        // delete an existing row that clashes on a unique or primary key constraint and then write
        // the new one, so such an insert replaces the old row rather than failing.
        return "INSERT OR REPLACE INTO `channel`(`cid`,`id`,`tmpUrls`,`num`,`imgUrl`,`name`,`area`,`itemId`,`pinyin`,`quality`,`epgId`,`weigh`,`main`,`collect`,`collectTime`,`lastPlayTime`,`hidden`,`playback`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field at the index of its column in createQuery. Numeric fields go in as longs
      // directly, and each String field is bound with bindNull when it is null, so it is stored as
      // SQL NULL and read back as null by the cursor mapping.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        stmt.bindLong(1, value.getCid());
        stmt.bindLong(2, value.getId());
        if (value.getTmpUrls() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTmpUrls());
        }
        stmt.bindLong(4, value.getNum());
        if (value.getImgUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getArea() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArea());
        }
        stmt.bindLong(8, value.getItemId());
        if (value.getPinyin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPinyin());
        }
        if (value.getQuality() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuality());
        }
        if (value.getEpgId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEpgId());
        }
        stmt.bindLong(12, value.getWeigh());
        stmt.bindLong(13, value.getMain());
        final int _tmp;
        // Booleans are stored as 1 or 0. The reads turn any nonzero value back into true, and
        // several queries filter with collect = 1, so this 1/0 encoding is what those filters
        // depend on.
        _tmp = value.isCollect() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getCollectTime());
        stmt.bindLong(16, value.getLastPlayTime());
        final int _tmp_1;
        // hidden uses the same 1/0 encoding, which the hidden != 1 and hidden = 1 conditions in
        // the queries below compare against.
        _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        if (value.getPlayback() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPlayback());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChannelModel>(database) {
      @Override
      public String createQuery() {
        // Only cid appears in the WHERE clause, matching the single bind at index 1.
        return "DELETE FROM `channel` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        stmt.bindLong(1, value.getCid());
      }
    };
    this.updateCollectStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // name picks the rows, not cid or id, so every row with that name changes together.
        final String _query = "UPDATE channel SET collect =?  WHERE name = ?";
        return _query;
      }
    };
    this.updateHiddenStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE channel SET hidden = ? WHERE itemId = ?";
        return _query;
      }
    };
    this.updateLastPlayTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE channel SET lastPlayTime = ? WHERE name = ?";
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel";
        return _query;
      }
    };
  }

  @Override
  public void insert(ChannelModel... channel) {
    database.beginTransaction();
    try {
      insertionAdapter.insert(channel);
      // Marking success only after the insert returns is what lets endTransaction commit. Reaching
      // finally without this mark rolls the batch back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateCollect(String name, int collect) {
    // The statement is acquired before the transaction starts and released after endTransaction in
    // finally, so it goes back to the shared statement even when binding or the update throws.
    final SupportSQLiteStatement _stmt = updateCollectStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // collect is stored exactly as given. A value of 2 would read back as collected, because
      // reads test for nonzero, but getCollected and getHiddenOrCollected would skip it because
      // they test collect = 1. collectTime is not changed here.
      _stmt.bindLong(_argIndex, collect);
      _argIndex = 2;
      // A null name binds NULL, and name = NULL is never true in SQL, so the update then changes
      // no row.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // executeUpdateDelete returns the number of changed rows, and that count is dropped here, so
      // a name that matches no row is not reported as an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateCollectStatement.release(_stmt);
    }
  }

  @Override
  public void updateLastPlayTime(String name, long lastPlayTime) {
    // By name, as updateCollect: every row of a channel leaves the history together.
    final SupportSQLiteStatement _stmt = updateLastPlayTimeStatement.acquire();
    database.beginTransaction();
    try {
      // A value of 0 or below takes the matching rows out of getPlayHistory, which keeps only
      // lastPlayTime > 0. A larger value moves them nearer the front, since that list is sorted
      // newest first.
      _stmt.bindLong(1, lastPlayTime);
      // Unlike updateCollect, name has no null branch here and is passed straight to bindString.
      _stmt.bindString(2, name);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateLastPlayTimeStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row, hidden and collected ones included, in one statement. _stmt is handed
    // back to clearAllStatement.release in finally even when the delete throws.
    final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
    database.beginTransaction();
    try {
      // On an empty table the delete still succeeds and simply changes nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearAllStatement.release(_stmt);
    }
  }

  @Override
  public Single<ChannelModel> getByNum(long num) {
    // Matches the num column, not id, and does not filter hidden rows, unlike findByNum. If
    // several rows share a num, LIMIT 1 leaves the choice of row to SQLite.
    final String _sql = "SELECT * FROM channel WHERE num = ? LIMIT 1";
    // acquire(_sql, 1) reserves one argument slot, matching the single ? in the SQL; the query
    // object comes from RoomSQLiteQuery's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    // The num is bound once here, outside the Callable, so every call of the Callable re-runs the
    // same query with the same value. _statement is released only from finalize, so it stays bound
    // for as long as the Callable object lives.
    return Single.fromCallable(new Callable<ChannelModel>() {
      @Override
      public ChannelModel call() throws Exception {
        // database.query runs on whatever thread the Single is subscribed on, so callers choose
        // that thread through the scheduler they subscribe with.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column indices are looked up by name once per query, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
          // mismatch between the table and these names fails the call instead of reading the wrong
          // column.
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          final ChannelModel _result;
          // moveToFirst returns false for an empty cursor, which leads to the null branch and then
          // to the exception below.
          if(_cursor.moveToFirst()) {
            _result = new ChannelModel();
            // cid is read as a long and id as an int to match the setter types. Every other column
            // follows the same one-setter-per-column pattern, mirroring the insert binding.
            _result.setCid(_cursor.getLong(_cursorIndexOfCid));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            // getString returns null for a NULL column, so the nullable String fields come back as
            // the nulls that the insert binding wrote.
            _result.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _result.setNum(_cursor.getInt(_cursorIndexOfNum));
            _result.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setArea(_cursor.getString(_cursorIndexOfArea));
            _result.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _result.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _result.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _result.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _result.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _result.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            // The 1/0 integers written by the insert binding become booleans again here, with any
            // nonzero value read as true.
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _result.setCollect(_tmp != 0);
            _result.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _result.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _result.setHidden(_tmp_1 != 0);
            _result.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
          } else {
            _result = null;
          }
          // An absent row is not returned as null. The call throws EmptyResultSetException carrying
          // the query text, so callers must treat the empty case as an error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or the empty-result
          // exception ends the call early.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ChannelModel findByNum(long num) {
    // Unlike getByNum, this skips hidden rows and returns null instead of throwing when
    // nothing matches. It runs on the calling thread.
    final String _sql = "SELECT * FROM channel WHERE num = ? AND hidden != 1 LIMIT 1";
    // This read runs within the call, so the pooled query is released in finally right after the
    // cursor closes, unlike the Single-returning reads that wait for finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
      final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
      final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
      final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
      final ChannelModel _result;
      // LIMIT 1 means at most one row exists, so only the first row is read; an empty cursor gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = new ChannelModel();
        _result.setCid(_cursor.getLong(_cursorIndexOfCid));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
        _result.setNum(_cursor.getInt(_cursorIndexOfNum));
        _result.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setArea(_cursor.getString(_cursorIndexOfArea));
        _result.setItemId(_cursor.getInt(_cursorIndexOfItemId));
        _result.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _result.setQuality(_cursor.getString(_cursorIndexOfQuality));
        _result.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
        _result.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
        _result.setMain(_cursor.getInt(_cursorIndexOfMain));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollect);
        _result.setCollect(_tmp != 0);
        _result.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
        _result.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _result.setHidden(_tmp_1 != 0);
        _result.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
      } else {
        _result = null;
      }
      // A null return is the only no-match signal, so callers must check for it before using the
      // result.
      return _result;
    } finally {
      // The cursor closes before the query goes back to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<ChannelModel> findMainChannel() {
    // Picks the visible channel with the smallest weigh. Rows with equal weigh have no
    // tie-breaker, so among them the result is whichever SQLite yields first. An empty or fully
    // hidden table throws EmptyResultSetException rather than returning null.
    final String _sql = "SELECT * FROM channel WHERE hidden != 1 ORDER BY weigh ASC LIMIT 1";
    // The query takes no arguments, so the slot count is 0, nothing is bound, and the same query
    // object can run unchanged on every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<ChannelModel>() {
      @Override
      public ChannelModel call() throws Exception {
        // Each subscription runs the query again, so a later subscription can pick a different
        // channel after weigh or hidden values change.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          final ChannelModel _result;
          // ORDER BY weigh ASC puts the smallest weigh first. With visible rows weighing 5, 2 and
          // 9, the row with weigh 2 is the one read here.
          if(_cursor.moveToFirst()) {
            _result = new ChannelModel();
            _result.setCid(_cursor.getLong(_cursorIndexOfCid));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _result.setNum(_cursor.getInt(_cursorIndexOfNum));
            _result.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setArea(_cursor.getString(_cursorIndexOfArea));
            _result.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _result.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _result.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _result.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _result.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _result.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _result.setCollect(_tmp != 0);
            _result.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _result.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _result.setHidden(_tmp_1 != 0);
            _result.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getByNum, the pooled query is freed only when the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Single<ChannelModel> getLastPlayed() {
    // The head of the play history (getPlayHistory: newest lastPlayTime first); none played throws.
    return getPlayHistory().map(history -> {
      // getPlayHistory keeps only visible rows with lastPlayTime > 0, so an empty list means no
      // visible channel has been marked as played. EmptyResultSetException then fails the Single,
      // the same error type that getByNum and findMainChannel use.
      if (history.isEmpty()) {
        throw new EmptyResultSetException("No channel has been played");
      }
      // Index 0 holds the largest lastPlayTime because of the DESC order. When two rows tie, which
      // one comes first is left to SQLite.
      return history.get(0);
    });
  }

  @Override
  public Single<List<ChannelModel>> searchByTypeName(String typeName) {
    // Filters by the channel_type row whose name equals typeName, joined on channel.itemId =
    // channel_type.id. The channel's own area column is not consulted. A null typeName binds NULL, and
    // "= NULL" is never true, so the result is then an empty list. Hidden rows are excluded, and
    // lower weigh comes first.
    final String _sql = "SELECT channel.* FROM channel join channel_type  where  channel.itemId = channel_type.id AND channel_type.name =? AND channel.hidden != 1 ORDER BY channel.weigh ASC";
    // The query selects channel.* rather than *, which keeps channel_type's columns out of the
    // cursor, so the lookups for id and name below find channel's own columns and not the joined
    // table's.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (typeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeName);
    }
    return Single.fromCallable(new Callable<List<ChannelModel>>() {
      @Override
      public List<ChannelModel> call() throws Exception {
        // The join yields one result row per matching channel_type row, so if channel_type held
        // two rows with the same id and that name, the channel would appear twice in the list.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          // The list is pre-sized to the cursor's row count. An unknown typeName leaves it empty,
          // and the Single then succeeds with that empty list rather than failing.
          final List<ChannelModel> _result = new ArrayList<ChannelModel>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once, in
          // the ORDER BY order.
          while(_cursor.moveToNext()) {
            final ChannelModel _item;
            _item = new ChannelModel();
            _item.setCid(_cursor.getLong(_cursorIndexOfCid));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _item.setNum(_cursor.getInt(_cursorIndexOfNum));
            _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setArea(_cursor.getString(_cursorIndexOfArea));
            _item.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _item.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _item.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _item.setCollect(_tmp != 0);
            _item.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _item.setHidden(_tmp_1 != 0);
            _item.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
            _result.add(_item);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChannelModel>> searchByKeyword(String keyword) {
    // The keyword is joined to % on both sides in SQL, so it matches anywhere in name: news
    // matches any name that contains it. A % or _ inside the keyword acts as a LIKE wildcard, not
    // a literal character. SQLite's LIKE ignores case for ASCII letters by default. Hidden rows
    // are included and no ORDER BY is given.
    final String _sql = "SELECT * FROM channel  where  name LIKE '%'||?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword makes '%'||?||'%' evaluate to NULL, and LIKE NULL matches nothing, so the
    // result is an empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return Single.fromCallable(new Callable<List<ChannelModel>>() {
      @Override
      public List<ChannelModel> call() throws Exception {
        // Each subscription runs the search again with the keyword that was bound when
        // searchByKeyword was called.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          // Rows arrive in whatever order SQLite returns them, since the query has no ORDER BY.
          final List<ChannelModel> _result = new ArrayList<ChannelModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelModel _item;
            _item = new ChannelModel();
            _item.setCid(_cursor.getLong(_cursorIndexOfCid));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _item.setNum(_cursor.getInt(_cursorIndexOfNum));
            _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setArea(_cursor.getString(_cursorIndexOfArea));
            _item.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _item.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _item.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _item.setCollect(_tmp != 0);
            _item.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _item.setHidden(_tmp_1 != 0);
            _item.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
            _result.add(_item);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChannelModel>> getByNums(List<Integer> nums) {
    // The query takes exactly nums.size() arguments, bound in list order. For nums [3, null, 7], 3
    // binds at 1, NULL at 2 and 7 at 3, and the NULL entry never matches any row. nums itself must
    // not be null, since size() is called on it directly.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With an empty nums list the SQL ends in num in (), which SQLite accepts and which matches no
    // row, so the Single then yields an empty list.
    _stringBuilder.append("SELECT * FROM channel WHERE num in (");
    final int _inputSize = nums.size();
    // appendPlaceholders writes one ? per element, separated by commas. For three nums the SQL
    // becomes SELECT * FROM channel WHERE num in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, hence 0 plus the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding walks nums in the same order the placeholders were counted, unboxing each Integer to
    // a long and advancing _argIndex by one for each element.
    for (Integer _item : nums) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rows come back in no particular relation to the order of nums, and hidden rows are included.
    // A num repeated in nums still yields its rows only once, as IN tests membership.
    return Single.fromCallable(new Callable<List<ChannelModel>>() {
      @Override
      public List<ChannelModel> call() throws Exception {
        // The values were bound when getByNums ran, so changing nums after that does not affect
        // what this query matches.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          final List<ChannelModel> _result = new ArrayList<ChannelModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelModel _item_1;
            _item_1 = new ChannelModel();
            _item_1.setCid(_cursor.getLong(_cursorIndexOfCid));
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _item_1.setNum(_cursor.getInt(_cursorIndexOfNum));
            _item_1.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
            _item_1.setArea(_cursor.getString(_cursorIndexOfArea));
            _item_1.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _item_1.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _item_1.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _item_1.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _item_1.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _item_1.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _item_1.setCollect(_tmp != 0);
            _item_1.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _item_1.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _item_1.setHidden(_tmp_1 != 0);
            _item_1.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
            _result.add(_item_1);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChannelModel>> getCollected() {
    // collect = 1 and hidden != 1 keep the collected, visible rows. ORDER BY collectTime has no
    // direction, so it sorts ascending: times 300, 100 and 200 come back as 100, 200, 300.
    // updateCollect does not set collectTime, so the order relies on whatever value the last
    // insert wrote.
    final String _sql = "SELECT * FROM channel WHERE collect = 1 AND hidden != 1 ORDER BY collectTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ChannelModel>>() {
      @Override
      public List<ChannelModel> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          // With no collected visible row the list is empty and the Single still succeeds.
          final List<ChannelModel> _result = new ArrayList<ChannelModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelModel _item;
            _item = new ChannelModel();
            _item.setCid(_cursor.getLong(_cursorIndexOfCid));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _item.setNum(_cursor.getInt(_cursorIndexOfNum));
            _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setArea(_cursor.getString(_cursorIndexOfArea));
            _item.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _item.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _item.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _item.setCollect(_tmp != 0);
            _item.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _item.setHidden(_tmp_1 != 0);
            _item.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
            _result.add(_item);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChannelModel>> getPlayHistory() {
    // lastPlayTime > 0 treats 0 as never played, and DESC puts the most recent time first: times
    // 50, 20 and 0 become the list [50, 20], with the 0 row dropped. Hidden rows are left out, so
    // hiding a channel also removes it from the history and from getLastPlayed.
    final String _sql = "SELECT * FROM channel WHERE lastPlayTime >0 AND hidden != 1 ORDER BY lastPlayTime  DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ChannelModel>>() {
      @Override
      public List<ChannelModel> call() throws Exception {
        // The query runs again for each subscription, so the list reflects the updateLastPlayTime
        // calls made before subscribing.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
          final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
          final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
          final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
          final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
          final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
          final List<ChannelModel> _result = new ArrayList<ChannelModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelModel _item;
            _item = new ChannelModel();
            _item.setCid(_cursor.getLong(_cursorIndexOfCid));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
            _item.setNum(_cursor.getInt(_cursorIndexOfNum));
            _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setArea(_cursor.getString(_cursorIndexOfArea));
            _item.setItemId(_cursor.getInt(_cursorIndexOfItemId));
            _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
            _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
            _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
            _item.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
            _item.setMain(_cursor.getInt(_cursorIndexOfMain));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollect);
            _item.setCollect(_tmp != 0);
            _item.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _item.setHidden(_tmp_1 != 0);
            _item.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
            _result.add(_item);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ChannelModel> getHiddenOrCollected() {
    // Selects every row that is hidden, collected or both. A row that is both still appears once,
    // since each row is tested once. No hidden filter and no ORDER BY apply here.
    final String _sql = "SELECT * FROM channel WHERE hidden = 1 OR collect = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread, unlike the Single-returning reads, and returns the finished list
    // directly.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTmpUrls = _cursor.getColumnIndexOrThrow("tmpUrls");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
      final int _cursorIndexOfEpgId = _cursor.getColumnIndexOrThrow("epgId");
      final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collectTime");
      final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("lastPlayTime");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfPlayback = _cursor.getColumnIndexOrThrow("playback");
      // Pre-sized to the row count; when no row matches, the list is simply empty.
      final List<ChannelModel> _result = new ArrayList<ChannelModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelModel _item;
        _item = new ChannelModel();
        _item.setCid(_cursor.getLong(_cursorIndexOfCid));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTmpUrls(_cursor.getString(_cursorIndexOfTmpUrls));
        _item.setNum(_cursor.getInt(_cursorIndexOfNum));
        _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setItemId(_cursor.getInt(_cursorIndexOfItemId));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
        _item.setEpgId(_cursor.getString(_cursorIndexOfEpgId));
        _item.setWeigh(_cursor.getInt(_cursorIndexOfWeigh));
        _item.setMain(_cursor.getInt(_cursorIndexOfMain));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollect);
        _item.setCollect(_tmp != 0);
        _item.setCollectTime(_cursor.getLong(_cursorIndexOfCollectTime));
        _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _item.setHidden(_tmp_1 != 0);
        _item.setPlayback(_cursor.getString(_cursorIndexOfPlayback));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed in finally, so a failing column lookup
      // still returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(List<Integer> ids, int itemId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Removes the rows whose id is in ids and whose itemId equals the given one. List elements bind
    // at indices 1..n and itemId at n + 1; with two elements, itemId goes to index 3.
    _stringBuilder.append("DELETE FROM channel WHERE id in (");
    // ids must not be null, since size() is called on it. An empty list gives id in () AND itemId
    // = ?, which deletes nothing.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND itemId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // A new statement is compiled on each call because the SQL text depends on how many ids there
    // are, so no shared statement fits.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which matches no row, so it only takes up its slot.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The list loop already leaves _argIndex at n + 1. Setting it again ties the itemId slot to
    // the list size explicitly, so it stays right if the loop changes.
    _argIndex = 1 + _inputSize;
    // itemId is bound as a long to the final placeholder, after the ? appended once the id list is
    // closed.
    _stmt.bindLong(_argIndex, itemId);
    // Binding happens before the transaction opens, and only the delete itself runs inside it. If
    // executeUpdateDelete throws, endTransaction runs without the success mark and nothing is
    // committed.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
