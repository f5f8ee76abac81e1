/*
 * Maps PlaylistSessionItem objects to and from SQLite rows for Room's RoomDatabase. Three adapters
 * built in the constructor turn an item into an INSERT, DELETE or UPDATE statement, and each write
 * method runs its adapter inside its own transaction. Insert and update share __bindSessionItem
 * for the eleven embedded session columns. Every read shares __readPlaylistSessionItems, which
 * rebuilds items from a cursor by column name. getPlaylists blocks until it returns, while
 * getMaxId and getPlaylistSessionsById return LiveData whose prepared statement lives as long as
 * its callback.
 */
package com.app.features.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.features.model.PlaylistItem;
import com.app.features.model.PlaylistSessionItem;
import com.app.features.model.PlaylistSessionItemList;
import com.app.features.model.SessionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access for the sessions of playlists. The embedded SessionItem's id is stored in the
 * column sessionId, because the row's own key is the column id. The embedded sessionInfo has no
 * column in this table (no migration ever added one), so it reads back as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  // Database that every statement and transaction here runs on; the LiveData callbacks keep using
  // it after their method has returned.
  private final RoomDatabase __db;

  // Built once and reused: Room compiles the SQL from createQuery and calls bind for each entity
  // passed to insert.
  private final EntityInsertionAdapter<PlaylistSessionItem> __insertionAdapterOfPlaylistSessionItem;

  private final EntityDeletionOrUpdateAdapter<PlaylistSessionItem> __deletionAdapterOfPlaylistSessionItem;

  // Shares the session binding with the insertion adapter but adds a fifteenth parameter for the
  // WHERE key.
  private final EntityDeletionOrUpdateAdapter<PlaylistSessionItem> __updateAdapterOfPlaylistSessionItem;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistSessionItem = new EntityInsertionAdapter<PlaylistSessionItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so a new item gets a fresh id; any other id replaces
        // that row.
        return "INSERT OR REPLACE INTO `PlaylistSessionItem` (`sessionId`,`category`,`audioFileUrl`,`audioFileName`,`sessionImageUrl`,`categoryOrder`,`sessionOrder`,`autoPlay`,`free`,`categoryImageUrl`,`duration`,`orderInPlaylist`,`playlistId`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistSessionItem value) {
        __bindSessionItem(stmt, value.getSessionItem());
        // Indexes 12 to 14 follow the column list in createQuery, after the eleven session
        // columns; reordering either side shifts values into the wrong columns.
        stmt.bindLong(12, value.getOrderInPlaylist());
        stmt.bindLong(13, value.getPlaylistId());
        // insert drops the generated id, so an item inserted with id 0 still holds 0 afterwards,
        // and removing or updating that object targets id 0 rather than its new row.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__deletionAdapterOfPlaylistSessionItem = new EntityDeletionOrUpdateAdapter<PlaylistSessionItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone: the item's other fields are ignored, and an id with no row deletes
        // nothing and raises no error.
        return "DELETE FROM `PlaylistSessionItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistSessionItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPlaylistSessionItem = new EntityDeletionOrUpdateAdapter<PlaylistSessionItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which leaves the transaction in
        // updateSessionInPlaylist unmarked, so it rolls back.
        return "UPDATE OR ABORT `PlaylistSessionItem` SET `sessionId` = ?,`category` = ?,`audioFileUrl` = ?,`audioFileName` = ?,`sessionImageUrl` = ?,`categoryOrder` = ?,`sessionOrder` = ?,`autoPlay` = ?,`free` = ?,`categoryImageUrl` = ?,`duration` = ?,`orderInPlaylist` = ?,`playlistId` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistSessionItem value) {
        __bindSessionItem(stmt, value.getSessionItem());
        stmt.bindLong(12, value.getOrderInPlaylist());
        stmt.bindLong(13, value.getPlaylistId());
        stmt.bindLong(14, value.getId());
        // Index 15 is the WHERE key; binding the same id to 14 keeps the row's key unchanged. With
        // id 5, only the row with id 5 is rewritten.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  /**
   * Binds the embedded session to indexes 1 to 11, null as NULL and booleans as 1 or 0.
   */
  private static void __bindSessionItem(SupportSQLiteStatement stmt, SessionItem value) {
    // The embedded session must be non-null; a PlaylistSessionItem without one throws
    // NullPointerException here.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    if (value.getCategory() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCategory());
    }
    if (value.getAudioFileUrl() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getAudioFileUrl());
    }
    if (value.getAudioFileName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getAudioFileName());
    }
    if (value.getSessionImageUrl() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSessionImageUrl());
    }
    if (value.getCategoryOrder() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.getCategoryOrder());
    }
    if (value.getSessionOrder() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getSessionOrder());
    }
    // Three-state Boolean: null binds NULL, true binds 1 and false binds 0, so a read keeps null
    // apart from false.
    final Integer _tmp = value.getAutoPlay() == null ? null : (value.getAutoPlay() ? 1 : 0);
    if (_tmp == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, _tmp);
    }
    final Integer _tmp_1 = value.getFree() == null ? null : (value.getFree() ? 1 : 0);
    if (_tmp_1 == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, _tmp_1);
    }
    if (value.getCategoryImageUrl() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getCategoryImageUrl());
    }
    if (value.getDuration() == null) {
      stmt.bindNull(11);
    } else {
      // Duration is widened from Float to double; the getFloat on read narrows it back to the same
      // Float, so 12.5 stays 12.5.
      stmt.bindDouble(11, value.getDuration());
    }
  }

  @Override
  public void addSessionToPlaylist(final PlaylistSessionItem playlistSessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistSessionItem.insert(playlistSessionItem);
      // Reached only if insert did not throw; otherwise endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSessionFromPlaylist(final PlaylistSessionItem playlistSessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but it is discarded, so a row that did not
      // exist goes unreported.
      __deletionAdapterOfPlaylistSessionItem.handle(playlistSessionItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSessionInPlaylist(final PlaylistSessionItem playlistSessionItem) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with removal, the affected-row count is discarded, so an item whose id matches no row
      // changes nothing silently.
      __updateAdapterOfPlaylistSessionItem.handle(playlistSessionItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every playlist, then the sessions whose playlistId is its id, all in one transaction.
   */
  @Override
  public List<PlaylistSessionItemList> getPlaylists() {
    final String _sql = "SELECT * FROM PlaylistItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // One transaction covers the playlist scan and every per-playlist session query below, so a
    // write cannot land between reading a playlist and reading its sessions.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are found by name, so the order in which SELECT * returns them does not matter;
        // a missing column throws IllegalArgumentException.
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
        // An empty PlaylistItem table gives an empty list.
        final List<PlaylistSessionItemList> _result = new ArrayList<PlaylistSessionItemList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpExternalId;
          _tmpExternalId = _cursor.getInt(_cursorIndexOfExternalId);
          final PlaylistItem _tmpPlaylistItem = new PlaylistItem(_tmpName,_tmpId,_tmpExternalId);
          // One extra query per playlist: ten playlists take eleven queries, all on the calling
          // thread inside the open transaction.
          final List<PlaylistSessionItem> _tmpSessionItems = __getPlaylistSessions(_tmpId);
          _result.add(new PlaylistSessionItemList(_tmpPlaylistItem,_tmpSessionItems));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and statement are released here, before endTransaction runs in the outer
        // finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking helper for getPlaylists; it opens no transaction of its own and runs inside the
  // caller's.
  private List<PlaylistSessionItem> __getPlaylistSessions(final int playlistId) {
    final String _sql = "SELECT * FROM PlaylistSessionItem WHERE playlistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // There is no ORDER BY, so sessions come back in SQLite's row order and are not sorted by
      // orderInPlaylist.
      return __readPlaylistSessionItems(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Integer>> getMaxId() {
    final String _sql = "SELECT MAX(id) FROM PlaylistItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns call whenever PlaylistItem changes and posts the new list; false means the query
    // runs without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PlaylistItem"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        // The same _statement serves every rerun, which is why it is released only in finalize and
        // not after each call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // MAX over an empty table gives one NULL row.
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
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
  public LiveData<List<PlaylistSessionItem>> getPlaylistSessionsById(final int id) {
    final String _sql = "SELECT * FROM PlaylistSessionItem WHERE playlistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every rerun queries the same playlist.
    _statement.bindLong(_argIndex, id);
    // Only PlaylistSessionItem is watched; changes to PlaylistItem alone do not trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PlaylistSessionItem"}, false, new Callable<List<PlaylistSessionItem>>() {
      @Override
      public List<PlaylistSessionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readPlaylistSessionItems(_cursor);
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

  // Shared by getPlaylists and getPlaylistSessionsById; it reads from the cursor's current
  // position to the end and leaves closing the cursor to the caller.
  private static List<PlaylistSessionItem> __readPlaylistSessionItems(final Cursor _cursor) {
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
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
    final int _cursorIndexOfOrderInPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInPlaylist");
    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final List<PlaylistSessionItem> _result = new ArrayList<PlaylistSessionItem>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Each nullable field is checked with isNull first, so a NULL column comes back as null
      // rather than as a number.
      final Integer _tmpSessionId = _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getInt(_cursorIndexOfSessionId);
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
      final SessionItem _tmpSessionItem = new SessionItem(_tmpSessionId,_tmpCategory,_tmpAudioFileUrl,_tmpAudioFileName,_tmpSessionImageUrl,_tmpCategoryOrder,_tmpSessionOrder,_tmpAutoPlay,_tmpFree,_tmpCategoryImageUrl,_tmpDuration,null);
      final int _tmpOrderInPlaylist;
      // orderInPlaylist and playlistId are read without a null check because they are plain ints
      // on the entity.
      _tmpOrderInPlaylist = _cursor.getInt(_cursorIndexOfOrderInPlaylist);
      final int _tmpPlaylistId;
      _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
      final PlaylistSessionItem _item = new PlaylistSessionItem(_tmpSessionItem,_tmpOrderInPlaylist,_tmpPlaylistId);
      // id is not a constructor argument, so it is set after construction.
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      _result.add(_item);
    }
    return _result;
  }

  // Every column maps to a plain SQLite type, so this DAO needs no TypeConverter such as
  // DataConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
