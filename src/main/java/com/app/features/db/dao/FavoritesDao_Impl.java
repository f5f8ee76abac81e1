/*
 * Stores favorites as rows of two integers, id and externalId. insertFavorites and clearFavorites
 * each run one prepared statement inside a transaction. getFavorites reads every row synchronously
 * on the calling thread and builds a new list, with no LiveData and no transaction of its own.
 */
package com.app.features.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.features.model.FavoritesItemDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesDao_Impl implements FavoritesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoritesItemDTO> __insertionAdapterOfFavoritesItemDTO;

  private final SharedSQLiteStatement __preparedStmtOfClearFavorites;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoritesItemDTO = new EntityInsertionAdapter<FavoritesItemDTO>(__db) {
      @Override
      public String createQuery() {
        // Here id is the first parameter; nullif stores NULL instead of 0 for it, and OR REPLACE
        // overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `FavoritesItemDTO` (`id`,`externalId`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoritesItemDTO value) {
        stmt.bindLong(1, value.getId());
        // externalId is bound as is, including 0; only id goes through nullif.
        stmt.bindLong(2, value.getExternalId());
      }
    };
    this.__preparedStmtOfClearFavorites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FavoritesItemDTO";
      }
    };
  }

  @Override
  public void insertFavorites(final FavoritesItemDTO item) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoritesItemDTO.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearFavorites() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavorites.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement stays reusable
      // even if the delete throws.
      __preparedStmtOfClearFavorites.release(_stmt);
    }
  }

  @Override
  public List<FavoritesItemDTO> getFavorites() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM FavoritesItemDTO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs directly on the caller's thread and opens no transaction of its own, unlike
    // the LiveData readers of the other DAOs.
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final List<FavoritesItemDTO> _result = new ArrayList<FavoritesItemDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoritesItemDTO _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpExternalId;
        _tmpExternalId = _cursor.getInt(_cursorIndexOfExternalId);
        // Both values come from getInt, and the constructor takes id and externalId in that order.
        _item = new FavoritesItemDTO(_tmpId,_tmpExternalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs once, so its statement is released right after the cursor closes rather
      // than on finalize.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
