/*
 * Implements ChannelTypeDao against the channel_type table using Room's statement adapters. Each
 * write runs inside a transaction on the shared RoomDatabase, so a multi-row call commits all rows
 * or none. The single query maps each cursor row into a new ChannelTypeModel through its setters.
 */
package com.lansatec.app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lansatec.app.model.entity.ChannelTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelTypeDaoImpl implements ChannelTypeDao {
  private final RoomDatabase __db;

  /**
   * The insert uses INSERT OR REPLACE, so a model whose id already exists replaces the stored row
   * instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChannelTypeModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelTypeModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ChannelTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelTypeModel = new EntityInsertionAdapter<ChannelTypeModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel_type`(`id`,`name`,`hidden`,`weigh`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelTypeModel value) {
        // Bind positions 1 to 4 follow the column list in createQuery; a null name is bound as SQL
        // NULL and hidden is stored as 1 or 0.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getWeigh());
      }
    };
    // Deletes match on id alone, so the other fields of the passed models are ignored, and an id
    // with no row deletes nothing.
    this.__deletionAdapterOfChannelTypeModel = new EntityDeletionOrUpdateAdapter<ChannelTypeModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `channel_type` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelTypeModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared statements are compiled once and reused, and each caller must acquire one and later
    // release it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from channel_type";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_type WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ChannelTypeModel... types) {
    // If the adapter throws partway through the varargs, setTransactionSuccessful is skipped and
    // endTransaction rolls back every row already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelTypeModel.insert(types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ChannelTypeModel... types) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per model, all inside the surrounding
      // transaction.
      __deletionAdapterOfChannelTypeModel.handleMultiple(types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ChannelTypeModel> getHiddenChannelTypes() {
    final String _sql = "SELECT * FROM channel_type WHERE hidden = 1";
    // The query takes no bind arguments; the statement is released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once by name, and a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfWeigh = _cursor.getColumnIndexOrThrow("weigh");
      // Presized to the row count, so an empty table yields an empty list, never null.
      final List<ChannelTypeModel> _result = new ArrayList<ChannelTypeModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelTypeModel _item;
        _item = new ChannelTypeModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        // Any nonzero stored value counts as hidden, although the WHERE clause only returns rows
        // where hidden is 1.
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final int _tmpWeigh;
        _tmpWeigh = _cursor.getInt(_cursorIndexOfWeigh);
        _item.setWeigh(_tmpWeigh);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
