/*
 * Stores and reads one achievement-activity record (sessions, day streak, seconds and an optional
 * streak-freeze count) in the Room table UserAchievementActivity. Whole-row writes go through an
 * INSERT OR REPLACE adapter and a delete-by-id adapter. Single-column writes use four reusable
 * prepared statements that touch only the row whose id is 1. Reads take the row with the lowest
 * id, either once for sessions or seconds (0 when the table is empty) or as LiveData that re-runs
 * its query whenever the table changes. Each write runs in its own transaction, and calls must not
 * happen inside a suspending transaction.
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

import com.app.features.model.UserAchievementActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAchievementActivityDao_Impl implements UserAchievementActivityDao {
  // Every adapter and statement below is bound to this database, which also supplies transactions
  // and the invalidation tracker used by the LiveData query.
  private final RoomDatabase __db;

  // Because the insert uses INSERT OR REPLACE, adding a row whose id already exists overwrites
  // that row instead of failing.
  private final EntityInsertionAdapter<UserAchievementActivity> __insertionAdapterOfUserAchievementActivity;

  private final EntityDeletionOrUpdateAdapter<UserAchievementActivity> __deletionAdapterOfUserAchievementActivity;

  // Each SharedSQLiteStatement keeps one compiled statement for reuse, so every acquire() must be
  // matched by a release().
  private final SharedSQLiteStatement __preparedStmtOfUpdateSessions;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDayStreak;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSeconds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFreezeStreakNum;

  public UserAchievementActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAchievementActivity = new EntityInsertionAdapter<UserAchievementActivity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserAchievementActivity` (`sessions`,`dayStreak`,`seconds`,`numStreakFreeze`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAchievementActivity value) {
        // Bind positions follow the column list in the query: 1 sessions, 2 dayStreak, 3 seconds,
        // 4 numStreakFreeze, 5 id.
        stmt.bindLong(1, value.getSessions());
        stmt.bindLong(2, value.getDayStreak());
        stmt.bindLong(3, value.getSeconds());
        // numStreakFreeze is a nullable Integer, so a null value is stored as SQL NULL rather than
        // being unboxed, which would throw.
        if (value.getNumStreakFreeze() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNumStreakFreeze());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfUserAchievementActivity = new EntityDeletionOrUpdateAdapter<UserAchievementActivity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserAchievementActivity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAchievementActivity value) {
        // Only the id is bound, so the delete matches by id and ignores the object's other field
        // values.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // These updates match only id = 1; if the stored row has any other id, executeUpdateDelete
        // changes nothing.
        final String _query = "UPDATE UserAchievementActivity SET sessions = ? WHERE id = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDayStreak = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UserAchievementActivity SET dayStreak = ? WHERE id = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeconds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UserAchievementActivity SET seconds = ? WHERE id = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFreezeStreakNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UserAchievementActivity SET numStreakFreeze = ? WHERE id = 1";
        return _query;
      }
    };
  }

  @Override
  public void addUserAchievementActivity(final UserAchievementActivity userAchievementActivity) {
    // Room throws here if the call is made from inside a coroutine (suspending) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAchievementActivity.insert(userAchievementActivity);
      // Marking success before endTransaction commits the insert; if insert throws, this line is
      // skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeUserAchievementActivity(final UserAchievementActivity userAchievementActivity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserAchievementActivity.handle(userAchievementActivity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSessions(final int sessionsNumber) {
    __db.assertNotSuspendingTransaction();
    // The value is bound before the transaction starts. Releasing in the finally block returns the
    // statement for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessions.acquire();
    int _argIndex = 1;
    // The int is widened to long. For example, 5 is stored in the single placeholder as 5.
    _stmt.bindLong(_argIndex, sessionsNumber);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSessions.release(_stmt);
    }
  }

  @Override
  public void updateDayStreak(final int dayStreak) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDayStreak.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dayStreak);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDayStreak.release(_stmt);
    }
  }

  @Override
  public void updateSeconds(final int seconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeconds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seconds);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSeconds.release(_stmt);
    }
  }

  @Override
  public void updateFreezeStreakNum(final int freezeStreakNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFreezeStreakNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, freezeStreakNum);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFreezeStreakNum.release(_stmt);
    }
  }

  @Override
  public LiveData<UserAchievementActivity> getUserAchievementActivity() {
    // ORDER BY id with LIMIT 1 picks the lowest-id row when more than one exists.
    final String _sql = "SELECT * FROM UserAchievementActivity ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs whenever UserAchievementActivity is invalidated while the LiveData is
    // observed. The true flag is why the callable opens its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserAchievementActivity"}, true, new Callable<UserAchievementActivity>() {
      @Override
      public UserAchievementActivity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "sessions");
            final int _cursorIndexOfDayStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStreak");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfNumStreakFreeze = CursorUtil.getColumnIndexOrThrow(_cursor, "numStreakFreeze");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final UserAchievementActivity _result;
            // An empty table makes the LiveData emit null rather than an object with zero values.
            if(_cursor.moveToFirst()) {
              final int _tmpSessions;
              _tmpSessions = _cursor.getInt(_cursorIndexOfSessions);
              final int _tmpDayStreak;
              _tmpDayStreak = _cursor.getInt(_cursorIndexOfDayStreak);
              final int _tmpSeconds;
              _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
              final Integer _tmpNumStreakFreeze;
              // A NULL column reads back as null, keeping it distinct from a stored 0.
              if (_cursor.isNull(_cursorIndexOfNumStreakFreeze)) {
                _tmpNumStreakFreeze = null;
              } else {
                _tmpNumStreakFreeze = _cursor.getInt(_cursorIndexOfNumStreakFreeze);
              }
              // The constructor takes no id, so the id is set separately from its own column.
              _result = new UserAchievementActivity(_tmpSessions,_tmpDayStreak,_tmpSeconds,_tmpNumStreakFreeze);
              _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
              _result = null;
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

      // The query is reused by every re-run of the callable, so it cannot be released after one
      // run. It is released only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getSessions() {
    final String _sql = "SELECT sessions FROM UserAchievementActivity ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only selected column. An empty table also returns 0, which cannot be told
        // apart from a stored 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released only after the cursor is closed, even when reading throws.
      _statement.release();
    }
  }

  @Override
  public int getSeconds() {
    final String _sql = "SELECT seconds FROM UserAchievementActivity ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void addSession(final int session) {
    // The work is delegated to the interface's DefaultImpls helper, passing this DAO as the
    // receiver.
    UserAchievementActivityDao.DefaultImpls.addSession(this, session);
  }

  @Override
  public void addSeconds(final int seconds) {
    UserAchievementActivityDao.DefaultImpls.addSeconds(this, seconds);
  }

  // No type converters are needed, so an empty list is returned.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
