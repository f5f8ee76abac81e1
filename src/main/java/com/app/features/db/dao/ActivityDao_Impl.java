/*
 * Stores ActivitySessionItem rows in a Room database and reads them back. The constructor prepares
 * three statements on one database: an insert-or-replace adapter, a delete-by-id adapter and a
 * delete-all statement. Each write method runs one of them inside its own transaction. The
 * sessionItem field travels as a string through one DataConverter, serialized on insert and parsed
 * on read. getActivityList returns LiveData whose query re-runs whenever the ActivitySessionItem
 * table is reported changed.
 */
package com.app.features.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.features.db.DataConverter;
import com.app.features.model.ActivitySessionItem;
import com.app.features.model.SessionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ActivityDao_Impl implements ActivityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActivitySessionItem> __insertionAdapterOfActivitySessionItem;

  private final EntityDeletionOrUpdateAdapter<ActivitySessionItem> __deletionAdapterOfActivitySessionItem;

  private final SharedSQLiteStatement __preparedStmtOfClearActivity;

  /**
   * Shared by the insert binding and the read path, so the string written for a SessionItem must
   * be one that fromStringToSessionItem can parse back.
   */
  private final DataConverter __dataConverter = new DataConverter();

  public ActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivitySessionItem = new EntityInsertionAdapter<ActivitySessionItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new item with the default id does not write 0 as
        // its key; with a nonzero id, OR REPLACE overwrites a row that conflicts with it on a
        // unique key.
        return "INSERT OR REPLACE INTO `ActivitySessionItem` (`sessionItem`,`timePlayed`,`percentListened`,`isSynced`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivitySessionItem value) {
        final String _tmp = __dataConverter.fromSessionItemToString(value.getSessionItem());
        // A session that serializes to null is stored as NULL, but such a row makes the read in
        // getActivityList throw, so sessionItem has to serialize to a non-null string.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getTimePlayed());
        // percentListened is nullable: NULL here comes back as a null Integer on read, not as 0.
        if (value.getPercentListened() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPercentListened());
        }
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        final int _tmp_1 = value.isSynced() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfActivitySessionItem = new EntityDeletionOrUpdateAdapter<ActivitySessionItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ActivitySessionItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivitySessionItem value) {
        // Only the id picks the row to delete; the other fields of the passed item are not
        // compared.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ActivitySessionItem";
      }
    };
  }

  @Override
  public void addSessionToActivity(final ActivitySessionItem activitySessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivitySessionItem.insert(activitySessionItem);
      // Marked successful only after the insert returns; if it throws, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSessionFromActivity(final ActivitySessionItem activitySessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfActivitySessionItem.handle(activitySessionItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearActivity() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearActivity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfClearActivity.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ActivitySessionItem>> getActivityList() {
    // Earliest timePlayed first; rows with equal timePlayed have no defined order.
    final String _sql = "SELECT * FROM ActivitySessionItem ORDER BY timePlayed ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag asks for the query to run in a transaction, which call does by opening one
    // around the cursor read; the Callable runs again on each invalidation of the listed table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ActivitySessionItem"}, true, new Callable<List<ActivitySessionItem>>() {
      @Override
      public List<ActivitySessionItem> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfSessionItem = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionItem");
            final int _cursorIndexOfTimePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timePlayed");
            final int _cursorIndexOfPercentListened = CursorUtil.getColumnIndexOrThrow(_cursor, "percentListened");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<ActivitySessionItem> _result = new ArrayList<ActivitySessionItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SessionItem _tmpSessionItem;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSessionItem)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSessionItem);
              }
              // A NULL column or a parse result of null fails the whole list with
              // IllegalStateException rather than skipping the row.
              final SessionItem _tmp_1 = _tmp == null ? null : __dataConverter.fromStringToSessionItem(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected non-null com.app.features.model.SessionItem, but it was null.");
              } else {
                _tmpSessionItem = _tmp_1;
              }
              final long _tmpTimePlayed;
              _tmpTimePlayed = _cursor.getLong(_cursorIndexOfTimePlayed);
              final Integer _tmpPercentListened;
              if (_cursor.isNull(_cursorIndexOfPercentListened)) {
                _tmpPercentListened = null;
              } else {
                _tmpPercentListened = _cursor.getInt(_cursorIndexOfPercentListened);
              }
              final boolean _tmpIsSynced;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
              _tmpIsSynced = _tmp_2 != 0;
              final ActivitySessionItem _item;
              _item = new ActivitySessionItem(_tmpSessionItem,_tmpTimePlayed,_tmpPercentListened,_tmpIsSynced);
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              // id is not a constructor argument, so it is set on the item after construction.
              _item.setId(_tmpId);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The same query object serves every re-run, so it is released only when this Callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
