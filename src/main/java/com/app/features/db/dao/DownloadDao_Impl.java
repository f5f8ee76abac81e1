/*
 * Keeps a table of downloaded sessions, each row holding one serialized SessionItem and an id.
 * Writes go through prepared statements built once in the constructor: insert-or-replace, delete
 * by id, delete by session string and delete all. Each write runs in its own transaction.
 * DataConverter turns the session into a string on write and back into a SessionItem on read.
 * getDownloadList exposes the table as LiveData sorted by id that re-queries on every change to
 * DownloadedSessionItem.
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
import com.app.features.model.DownloadedSessionItem;
import com.app.features.model.SessionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadedSessionItem> __insertionAdapterOfDownloadedSessionItem;

  private final EntityDeletionOrUpdateAdapter<DownloadedSessionItem> __deletionAdapterOfDownloadedSessionItem;

  private final SharedSQLiteStatement __preparedStmtOfRemoveSessionItemFromDownload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;

  /**
   * One converter for both directions; a string it writes must parse back to a non-null
   * SessionItem, or getDownloadList throws.
   */
  private final DataConverter __dataConverter = new DataConverter();

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadedSessionItem = new EntityInsertionAdapter<DownloadedSessionItem>(__db) {
      @Override
      public String createQuery() {
        // Column order is session then id, so the id is parameter 2; an id of 0 becomes NULL
        // through nullif instead of being stored as 0.
        return "INSERT OR REPLACE INTO `DownloadedSessionItem` (`session`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedSessionItem value) {
        final String _tmp = __dataConverter.fromSessionItemToString(value.getSession());
        // A null serialization is written as NULL, which the read path rejects.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__deletionAdapterOfDownloadedSessionItem = new EntityDeletionOrUpdateAdapter<DownloadedSessionItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadedSessionItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedSessionItem value) {
        // Only rows with this item's id are deleted; the session content is not compared.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfRemoveSessionItemFromDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the serialized session string exactly: no wildcards, letter case counts.
        return "DELETE FROM DownloadedSessionItem WHERE session = ?";
      }
    };
    this.__preparedStmtOfDeleteAllSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DownloadedSessionItem";
      }
    };
  }

  @Override
  public void addSessionToDownload(final DownloadedSessionItem sessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedSessionItem.insert(sessionItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSessionFromDownload(final DownloadedSessionItem sessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadedSessionItem.handle(sessionItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSessionItemFromDownload(final SessionItem sessionItem) {
    this.__db.assertNotSuspendingTransaction();
    // Unlike removeSessionFromDownload, which targets one id, this deletes every row whose stored
    // string equals the serialized argument, so copies of the same session under different ids all
    // go in one call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveSessionItemFromDownload.acquire();
    // The argument is bound before the transaction starts. If serialization yields null, NULL is
    // bound, and "= NULL" matches no rows, so nothing is deleted.
    final String _tmp = __dataConverter.fromSessionItemToString(sessionItem);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Committed only if the delete returns normally; a throw skips this, and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared pool even on failure, after the transaction closes.
      __preparedStmtOfRemoveSessionItemFromDownload.release(_stmt);
    }
  }

  @Override
  public void deleteAllSessions() {
    this.__db.assertNotSuspendingTransaction();
    // Empties the table in one statement; with no rows it changes nothing and still commits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSessions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSessions.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DownloadedSessionItem>> getDownloadList() {
    final String _sql = "SELECT * FROM DownloadedSessionItem ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag runs the query inside a transaction, which call opens itself; the Callable
    // re-runs whenever DownloadedSessionItem is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DownloadedSessionItem"}, true, new Callable<List<DownloadedSessionItem>>() {
      @Override
      public List<DownloadedSessionItem> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are looked up by name, so a missing column fails with an exception before
            // any row is read.
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized from the row count up front; an empty table yields an empty list, not null.
            final List<DownloadedSessionItem> _result = new ArrayList<DownloadedSessionItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SessionItem _tmpSession;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSession)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSession);
              }
              // A NULL session or a null parse result aborts the whole list with
              // IllegalStateException.
              final SessionItem _tmp_1 = _tmp == null ? null : __dataConverter.fromStringToSessionItem(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected non-null com.app.features.model.SessionItem, but it was null.");
              } else {
                _tmpSession = _tmp_1;
              }
              final DownloadedSessionItem _item;
              _item = new DownloadedSessionItem(_tmpSession);
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              // The constructor takes only the session, so the stored id is set afterwards.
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

      // Every re-run reuses _statement, so it is released only once this Callable is finalized.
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
