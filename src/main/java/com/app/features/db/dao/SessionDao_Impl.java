/*
 * Writes and reads the cached category and session catalogue and the cached side-menu items in
 * SQLite through Room. Inserts go through three adapters built in the constructor, each using
 * INSERT OR REPLACE, so a row that clashes with a stored key is swapped for the new one; the menu
 * is wiped by a shared DELETE statement. Categories and their sessions are stored separately and
 * joined back on read: getSessionListFromDB walks the CategoryItem rows and, for each one, queries
 * SessionItemV2 by categoryId inside the same transaction. Every public method blocks the calling
 * thread until SQLite returns.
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

import com.app.features.model.CategoryDbItem;
import com.app.features.model.CategoryItem;
import com.app.features.model.NavDrawerCachedItem;
import com.app.features.model.SessionItemV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access for the cached catalogue (CategoryItem, SessionItemV2) and the cached side menu
 * (NavDrawerCachedItem). `order` is an SQL keyword, so it is always quoted.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  // The one database whose transactions and statement cache every adapter and query here shares.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryItem> __insertionAdapterOfCategoryItem;

  private final EntityInsertionAdapter<SessionItemV2> __insertionAdapterOfSessionItemV2;

  private final EntityInsertionAdapter<NavDrawerCachedItem> __insertionAdapterOfNavDrawerCachedItem;

  // Held for the life of the DAO so the DELETE is compiled once and reused; each acquire must be
  // paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClearNavDrawerCache;

  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryItem = new EntityInsertionAdapter<CategoryItem>(__db) {
      @Override
      public String createQuery() {
        // The sessions of a category are not a column; they go to SessionItemV2.
        return "INSERT OR REPLACE INTO `CategoryItem` (`name`,`id`,`order`,`imageUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryItem value) {
        // name, like imageUrl below, goes through bindString, which rejects null, so both must be
        // set.
        stmt.bindString(1, value.getName());
        // A null id is stored as NULL, and SQLite then assigns the row id.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        // order is a plain int stored as given; no read in this class sorts by it.
        stmt.bindLong(3, value.getOrder());
        stmt.bindString(4, value.getImageUrl());
      }
    };
    this.__insertionAdapterOfSessionItemV2 = new EntityInsertionAdapter<SessionItemV2>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored one on a unique key is deleted and
        // this one is written in its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `SessionItemV2` (`id`,`categoryId`,`category`,`audioFileUrl`,`audioFileName`,`sessionImageUrl`,`categoryOrder`,`sessionOrder`,`autoPlay`,`free`,`categoryImageUrl`,`duration`,`sessionInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionItemV2 value) {
        // Every column of this entity is nullable, so each value is checked and a missing one is
        // stored as NULL rather than a default.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCategoryId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getAudioFileUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAudioFileUrl());
        }
        if (value.getAudioFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAudioFileName());
        }
        if (value.getSessionImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionImageUrl());
        }
        if (value.getCategoryOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCategoryOrder());
        }
        if (value.getSessionOrder() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSessionOrder());
        }
        // Booleans are stored as 1 or 0, and null as NULL.
        final Integer _tmp = value.getAutoPlay() == null ? null : (value.getAutoPlay() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1 = value.getFree() == null ? null : (value.getFree() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getCategoryImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategoryImageUrl());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(12);
        } else {
          // The Float widens to a double here and getFloat narrows it back on read, so the value
          // round-trips unchanged, e.g. 12.5 stays 12.5.
          stmt.bindDouble(12, value.getDuration());
        }
        if (value.getSessionInfo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSessionInfo());
        }
      }
    };
    this.__insertionAdapterOfNavDrawerCachedItem = new EntityInsertionAdapter<NavDrawerCachedItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so each new item gets a fresh id.
        return "INSERT OR REPLACE INTO `NavDrawerCachedItem` (`id`,`title`,`action`,`value`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavDrawerCachedItem value) {
        // A non-zero id that matches a stored row makes OR REPLACE overwrite that row; e.g. two
        // items with id 0 add two rows, while id 5 over a stored 5 replaces it.
        stmt.bindLong(1, value.getId());
        // title and action go through bindString, which rejects null; only value may be missing.
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getAction());
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        stmt.bindLong(5, value.getOrder());
      }
    };
    this.__preparedStmtOfClearNavDrawerCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every menu row; addCachedDrawerItems only inserts or replaces, so rows whose ids
        // are absent from a new list stay until this runs.
        return "DELETE FROM NavDrawerCachedItem";
      }
    };
  }

  // Only the category row is written, not the sessions the item holds; those are stored through
  // addSessionsToDB and linked back by their categoryId.
  @Override
  public void addCategoryToDB(final CategoryItem categoryItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryItem.insert(categoryItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction: if any row throws, endTransaction without the
  // success flag rolls back every row before it; an empty list writes nothing.
  @Override
  public void addSessionsToDB(final List<SessionItemV2> sessionItems) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSessionItemV2.insert(sessionItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rows are inserted one by one in list order, so if two items share a non-zero id, the later one
  // is what remains.
  @Override
  public void addCachedDrawerItems(final List<NavDrawerCachedItem> items) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavDrawerCachedItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearNavDrawerCache() {
    this.__db.assertNotSuspendingTransaction();
    // Taken before the transaction and handed back in finally after it ends, so the compiled
    // DELETE is returned for the next call even when this one throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNavDrawerCache.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNavDrawerCache.release(_stmt);
    }
  }

  /**
   * CategoryDbItem has no column mapping of its own: each CategoryItem row is read, and its
   * sessions are the SessionItemV2 rows whose categoryId is the category's id. Both the category
   * and the CategoryDbItem hold that list, as CategoryDbItem.fromCategoryItem gives online.
   */
  @Override
  public List<CategoryDbItem> getSessionListFromDB() {
    // There is no ORDER BY, so categories come back in SQLite's scan order; the order column is
    // read into each item but does not sort the list.
    final String _sql = "SELECT * FROM CategoryItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // The outer transaction spans the category query and every per-category session query, so all
    // rows are read within one transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        // getCount sizes the list up front; an empty CategoryItem table yields an empty list, not
        // null.
        final List<CategoryDbItem> _result = new ArrayList<CategoryDbItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Integer _tmpId;
          // A NULL id stays null, and the session lookup below then matches no rows, because in
          // SQL categoryId = NULL is never true.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final String _tmpImageUrl;
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          // Each category costs one extra query, e.g. 3 categories take 4 queries, all on this
          // thread inside the open transaction.
          final List<SessionItemV2> _tmpSessions = __getSessionsOfCategory(_tmpId);
          final CategoryItem _tmpCategoryItem = new CategoryItem(_tmpId,_tmpName,_tmpOrder,_tmpImageUrl,_tmpSessions);
          _result.add(new CategoryDbItem(_tmpCategoryItem,_tmpSessions));
        }
        // This is marked only after the loop, so an exception on any row skips it, and the finally
        // blocks still close the cursor, release the query and end the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // release returns the query object to Room's shared pool, so it must not be used after
        // this.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Called only from getSessionListFromDB, under its transaction, so it opens none of its own and
  // skips the suspending-transaction check.
  private List<SessionItemV2> __getSessionsOfCategory(final Integer categoryId) {
    // Sessions come back unsorted; sessionOrder and categoryOrder are read but do not set the list
    // order.
    final String _sql = "SELECT * FROM SessionItemV2 WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, categoryId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfAudioFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFileUrl");
      final int _cursorIndexOfAudioFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFileName");
      final int _cursorIndexOfSessionImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionImageUrl");
      final int _cursorIndexOfCategoryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryOrder");
      final int _cursorIndexOfSessionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionOrder");
      final int _cursorIndexOfAutoPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlay");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfCategoryImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryImageUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSessionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionInfo");
      final List<SessionItemV2> _result = new ArrayList<SessionItemV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each column is checked for NULL before it is read, since getInt alone gives no way to
        // tell NULL from 0.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpCategoryId = _cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getInt(_cursorIndexOfCategoryId);
        final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
        final String _tmpAudioFileUrl = _cursor.isNull(_cursorIndexOfAudioFileUrl) ? null : _cursor.getString(_cursorIndexOfAudioFileUrl);
        final String _tmpAudioFileName = _cursor.isNull(_cursorIndexOfAudioFileName) ? null : _cursor.getString(_cursorIndexOfAudioFileName);
        final String _tmpSessionImageUrl = _cursor.isNull(_cursorIndexOfSessionImageUrl) ? null : _cursor.getString(_cursorIndexOfSessionImageUrl);
        final Integer _tmpCategoryOrder = _cursor.isNull(_cursorIndexOfCategoryOrder) ? null : _cursor.getInt(_cursorIndexOfCategoryOrder);
        final Integer _tmpSessionOrder = _cursor.isNull(_cursorIndexOfSessionOrder) ? null : _cursor.getInt(_cursorIndexOfSessionOrder);
        // Any non-zero value reads back as true.
        final Boolean _tmpAutoPlay = _cursor.isNull(_cursorIndexOfAutoPlay) ? null : _cursor.getInt(_cursorIndexOfAutoPlay) != 0;
        final Boolean _tmpFree = _cursor.isNull(_cursorIndexOfFree) ? null : _cursor.getInt(_cursorIndexOfFree) != 0;
        final String _tmpCategoryImageUrl = _cursor.isNull(_cursorIndexOfCategoryImageUrl) ? null : _cursor.getString(_cursorIndexOfCategoryImageUrl);
        final Float _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getFloat(_cursorIndexOfDuration);
        final String _tmpSessionInfo = _cursor.isNull(_cursorIndexOfSessionInfo) ? null : _cursor.getString(_cursorIndexOfSessionInfo);
        // The constructor argument order matches the column order of the insert statement above,
        // so a new column must be added in both places.
        final SessionItemV2 _item = new SessionItemV2(_tmpId,_tmpCategoryId,_tmpCategory,_tmpAudioFileUrl,_tmpAudioFileName,_tmpSessionImageUrl,_tmpCategoryOrder,_tmpSessionOrder,_tmpAutoPlay,_tmpFree,_tmpCategoryImageUrl,_tmpDuration,_tmpSessionInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NavDrawerCachedItem> getCachedNavDrawerItems() {
    // No transaction is opened here, because a single query reads the menu; without ORDER BY, the
    // order column is carried in each item but does not sort the list.
    final String _sql = "SELECT * FROM NavDrawerCachedItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<NavDrawerCachedItem> _result = new ArrayList<NavDrawerCachedItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpId;
        // id and order are read as plain ints with no NULL check; only value may be NULL, matching
        // the insert, which binds NULL only for value.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final NavDrawerCachedItem _item = new NavDrawerCachedItem(_tmpId,_tmpTitle,_tmpAction,_tmpValue,_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field binds as a string, long, double or NULL and booleans become 1 or 0
  // inline, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
