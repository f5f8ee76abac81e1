/*
 * Opens the app's SQLite database at schema version 8 and hands out its DAOs. On first access, the
 * helper from createOpenHelper does one of two things. It creates the ten tables in an empty file,
 * or it brings an older file up through the builder's migrations or destructive fallback. Next,
 * onValidateSchema compares every table with the entity expectations. Then onOpen stores the
 * connection and starts invalidation tracking. The same ten table names also feed the invalidation
 * tracker and clearAllTables. Each DAO getter builds its implementation once and caches it on this
 * instance.
 */
package com.app.features.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.features.db.dao.ActivityDao;
import com.app.features.db.dao.ActivityDao_Impl;
import com.app.features.db.dao.DownloadDao;
import com.app.features.db.dao.DownloadDao_Impl;
import com.app.features.db.dao.FavoritesDao;
import com.app.features.db.dao.FavoritesDao_Impl;
import com.app.features.db.dao.PlaylistDao;
import com.app.features.db.dao.PlaylistDao_Impl;
import com.app.features.db.dao.PlaylistLiteDao;
import com.app.features.db.dao.PlaylistLiteDao_Impl;
import com.app.features.db.dao.SessionDao;
import com.app.features.db.dao.SessionDao_Impl;
import com.app.features.db.dao.UserAchievementActivityDao;
import com.app.features.db.dao.UserAchievementActivityDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Version 8 of the database. A new database gets the ten tables exactly as ManualMigrations leaves
 * an upgraded one (same columns, types, nullability, keys and defaults), so both pass the same
 * schema check. PlaylistSessionItem keeps the embedded session's id in sessionId, because id is the
 * row's own key, and has no sessionInfo column (MIGRATION_1_2 added it only to SessionItem).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and its getter fills it at most once. Because the field is
  // volatile, a value written inside the lock is visible to threads that later read it without
  // locking.
  private volatile SessionDao _sessionDao;

  private volatile ActivityDao _activityDao;

  private volatile PlaylistDao _playlistDao;

  private volatile PlaylistLiteDao _playlistLiteDao;

  private volatile DownloadDao _downloadDao;

  private volatile UserAchievementActivityDao _userAchievementActivityDao;

  private volatile FavoritesDao _favoritesDao;

  // Room calls this while building the database. The returned helper opens the file only when it
  // is first accessed, and the callback below runs at that moment.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(8) fixes the schema version. RoomOpenHelper compares it with the file's
    // user_version to create the tables, upgrade through the configured migrations, or open the
    // file as it is. It also checks the hash stored in room_master_table against the first hash
    // string passed after this delegate, accepting the second one as the legacy value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Runs on an empty file, or after dropAllTables during a destructive upgrade. Every
      // statement uses IF NOT EXISTS, so a table that already exists is left exactly as it stands.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is a nullable INTEGER primary key, which SQLite treats as the rowid. So a row
        // inserted with a null id gets the next free rowid instead of failing. An insert that
        // omits sessionInfo stores NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SessionItem` (`id` INTEGER, `category` TEXT, `audioFileUrl` TEXT, `audioFileName` TEXT, `sessionImageUrl` TEXT, `categoryOrder` INTEGER, `sessionOrder` INTEGER, `autoPlay` INTEGER, `free` INTEGER, `categoryImageUrl` TEXT, `duration` REAL, `sessionInfo` TEXT DEFAULT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps ids rising and never reuses one after a delete, so id order follows
        // insert order. A row inserted without isSynced reads back as 1, and percentListened is
        // the only column that may stay null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivitySessionItem` (`sessionItem` TEXT NOT NULL, `timePlayed` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `percentListened` INTEGER DEFAULT NULL, `isSynced` INT NOT NULL DEFAULT 1)");
        // Holds one row per entry in a playlist. orderInPlaylist must be given, and playlistId
        // becomes -1 when an insert leaves it out. id is a key of its own, separate from
        // sessionId, and nothing makes sessionId unique, so one session can fill several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistSessionItem` (`sessionId` INTEGER, `category` TEXT, `audioFileUrl` TEXT, `audioFileName` TEXT, `sessionImageUrl` TEXT, `categoryOrder` INTEGER, `sessionOrder` INTEGER, `autoPlay` INTEGER, `free` INTEGER, `categoryImageUrl` TEXT, `duration` REAL, `orderInPlaylist` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL DEFAULT -1)");
        // The session is stored as a single NOT NULL text value. The row key is an autoincrement
        // id, not a value taken from that text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedSessionItem` (`session` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Every count is NOT NULL; numStreakFreeze is the only column that may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserAchievementActivity` (`sessions` INTEGER NOT NULL, `dayStreak` INTEGER NOT NULL, `seconds` INTEGER NOT NULL, `id` INTEGER NOT NULL, `numStreakFreeze` INTEGER DEFAULT NULL, PRIMARY KEY(`id`))");
        // An insert that omits externalId stores 0. No constraint makes externalId unique; only id
        // is the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistItem` (`name` TEXT NOT NULL, `id` INTEGER NOT NULL, `externalId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // Both columns are NOT NULL and externalId has no default, so every insert must name it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoritesItemDTO` (`id` INTEGER NOT NULL, `externalId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // order is an SQL keyword, so the column name is quoted. SQLite takes the quoted text as
        // the column name order, which is the name validation looks for.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryItem` (`name` TEXT NOT NULL, `id` INTEGER, 'order' INTEGER NOT NULL, 'imageUrl' TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Has the same session columns as SessionItem plus categoryId, and every column may be
        // null, the key included. A row here can therefore exist with no category link.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'SessionItemV2' ('id' INTEGER, 'categoryId' INTEGER, 'sessionOrder' INTEGER, 'category' TEXT, 'audioFileUrl' TEXT, 'audioFileName' TEXT, 'sessionImageUrl' TEXT, 'categoryOrder' INTEGER, 'autoPlay' INTEGER, 'free' INTEGER, 'categoryImageUrl' TEXT, 'duration' REAL, 'sessionInfo' TEXT, PRIMARY KEY(`id`))");
        // value is the only nullable column. title, action and order must be set, and order is
        // quoted because it is a keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NavDrawerCachedItem` ('id' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'action' TEXT NOT NULL, 'value' TEXT, 'order' INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table. It appears in neither the drop list nor the clear list, so
        // the stored hash survives a destructive upgrade and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so rerunning this method
        // overwrites the hash instead of adding a row. The value has to equal the identity hash
        // given to RoomOpenHelper, or opening the database fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c2b8e9a4d7035c1e8b2f4a6d9c3e7')");
      }

      // RoomOpenHelper calls this when an upgrade has no migration path and the builder allows
      // destructive fallback. createAllTables then rebuilds the tables empty, so every row in all
      // ten tables is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SessionItem`");
        db.execSQL("DROP TABLE IF EXISTS `ActivitySessionItem`");
        db.execSQL("DROP TABLE IF EXISTS `PlaylistSessionItem`");
        db.execSQL("DROP TABLE IF EXISTS `DownloadedSessionItem`");
        db.execSQL("DROP TABLE IF EXISTS `UserAchievementActivity`");
        db.execSQL("DROP TABLE IF EXISTS `PlaylistItem`");
        db.execSQL("DROP TABLE IF EXISTS `FavoritesItemDTO`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryItem`");
        db.execSQL("DROP TABLE IF EXISTS `SessionItemV2`");
        db.execSQL("DROP TABLE IF EXISTS `NavDrawerCachedItem`");
        // mCallbacks holds the callbacks added on the builder and is null when there are none. The
        // local copy reads the field once for the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so builder callbacks can add starting rows to
      // the fresh tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or upgrade. The connection is stored and the tracker
      // is set up on it before the builder callbacks run. So a callback that queries or writes
      // already finds mDatabase set.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Left empty, so migrations run with no step from this class before them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Likewise empty; after migrations, only onValidateSchema checks the result.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares each table with what the entities need. Default values are not part of the
       * expectation, so the DEFAULTs the migrations add are accepted.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected SessionItem. Each Column gives the type, whether it is NOT NULL, its place in
        // the primary key and no default, and is marked as coming from the entity. The place in
        // the key is 1 for the sole key column and 0 for all other columns.
        final HashMap<String, TableInfo.Column> _columnsSessionItem = new HashMap<String, TableInfo.Column>(12);
        _columnsSessionItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("audioFileUrl", new TableInfo.Column("audioFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("audioFileName", new TableInfo.Column("audioFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("sessionImageUrl", new TableInfo.Column("sessionImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("categoryOrder", new TableInfo.Column("categoryOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("sessionOrder", new TableInfo.Column("sessionOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("autoPlay", new TableInfo.Column("autoPlay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("free", new TableInfo.Column("free", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("categoryImageUrl", new TableInfo.Column("categoryImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItem.put("sessionInfo", new TableInfo.Column("sessionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets still take part in the comparison. A foreign key or
        // a CREATE INDEX index on the live table would make it differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionItem = new TableInfo("SessionItem", _columnsSessionItem, _foreignKeysSessionItem, _indicesSessionItem);
        final TableInfo _existingSessionItem = TableInfo.read(db, "SessionItem");
        // The first table that does not match ends the check. Room puts its Expected and Found
        // text into the exception it throws, so later tables go unreported.
        if (!_infoSessionItem.equals(_existingSessionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "SessionItem(com.app.features.model.SessionItem).\n"
                  + " Expected:\n" + _infoSessionItem + "\n"
                  + " Found:\n" + _existingSessionItem);
        }
        // Expected ActivitySessionItem: four NOT NULL columns plus a nullable percentListened.
        final HashMap<String, TableInfo.Column> _columnsActivitySessionItem = new HashMap<String, TableInfo.Column>(5);
        _columnsActivitySessionItem.put("sessionItem", new TableInfo.Column("sessionItem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivitySessionItem.put("timePlayed", new TableInfo.Column("timePlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // AUTOINCREMENT is not part of what is compared; id only has to be a NOT NULL INTEGER in
        // key position 1.
        _columnsActivitySessionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivitySessionItem.put("percentListened", new TableInfo.Column("percentListened", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table declares isSynced as INT while INTEGER is expected here. Both have INTEGER
        // affinity, and affinity is what the column comparison checks.
        _columnsActivitySessionItem.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivitySessionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivitySessionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivitySessionItem = new TableInfo("ActivitySessionItem", _columnsActivitySessionItem, _foreignKeysActivitySessionItem, _indicesActivitySessionItem);
        final TableInfo _existingActivitySessionItem = TableInfo.read(db, "ActivitySessionItem");
        if (!_infoActivitySessionItem.equals(_existingActivitySessionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivitySessionItem(com.app.features.model.ActivitySessionItem).\n"
                  + " Expected:\n" + _infoActivitySessionItem + "\n"
                  + " Found:\n" + _existingActivitySessionItem);
        }
        // Expected PlaylistSessionItem: the fourteen columns of its CREATE statement, where only
        // orderInPlaylist, id and playlistId are NOT NULL. Any extra column, such as sessionInfo,
        // changes the map and fails the comparison.
        final HashMap<String, TableInfo.Column> _columnsPlaylistSessionItem = new HashMap<String, TableInfo.Column>(14);
        _columnsPlaylistSessionItem.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("audioFileUrl", new TableInfo.Column("audioFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("audioFileName", new TableInfo.Column("audioFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("sessionImageUrl", new TableInfo.Column("sessionImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("categoryOrder", new TableInfo.Column("categoryOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("sessionOrder", new TableInfo.Column("sessionOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("autoPlay", new TableInfo.Column("autoPlay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("free", new TableInfo.Column("free", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("categoryImageUrl", new TableInfo.Column("categoryImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("orderInPlaylist", new TableInfo.Column("orderInPlaylist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistSessionItem.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistSessionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistSessionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistSessionItem = new TableInfo("PlaylistSessionItem", _columnsPlaylistSessionItem, _foreignKeysPlaylistSessionItem, _indicesPlaylistSessionItem);
        final TableInfo _existingPlaylistSessionItem = TableInfo.read(db, "PlaylistSessionItem");
        if (!_infoPlaylistSessionItem.equals(_existingPlaylistSessionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistSessionItem(com.app.features.model.PlaylistSessionItem).\n"
                  + " Expected:\n" + _infoPlaylistSessionItem + "\n"
                  + " Found:\n" + _existingPlaylistSessionItem);
        }
        // Expected DownloadedSessionItem: only the stored session text and its key, both NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDownloadedSessionItem = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloadedSessionItem.put("session", new TableInfo.Column("session", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSessionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedSessionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedSessionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedSessionItem = new TableInfo("DownloadedSessionItem", _columnsDownloadedSessionItem, _foreignKeysDownloadedSessionItem, _indicesDownloadedSessionItem);
        final TableInfo _existingDownloadedSessionItem = TableInfo.read(db, "DownloadedSessionItem");
        if (!_infoDownloadedSessionItem.equals(_existingDownloadedSessionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadedSessionItem(com.app.features.model.DownloadedSessionItem).\n"
                  + " Expected:\n" + _infoDownloadedSessionItem + "\n"
                  + " Found:\n" + _existingDownloadedSessionItem);
        }
        // Expected UserAchievementActivity: four NOT NULL integers with id as the key, plus a
        // nullable numStreakFreeze.
        final HashMap<String, TableInfo.Column> _columnsUserAchievementActivity = new HashMap<String, TableInfo.Column>(5);
        _columnsUserAchievementActivity.put("sessions", new TableInfo.Column("sessions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievementActivity.put("dayStreak", new TableInfo.Column("dayStreak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievementActivity.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievementActivity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievementActivity.put("numStreakFreeze", new TableInfo.Column("numStreakFreeze", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAchievementActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAchievementActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAchievementActivity = new TableInfo("UserAchievementActivity", _columnsUserAchievementActivity, _foreignKeysUserAchievementActivity, _indicesUserAchievementActivity);
        final TableInfo _existingUserAchievementActivity = TableInfo.read(db, "UserAchievementActivity");
        if (!_infoUserAchievementActivity.equals(_existingUserAchievementActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserAchievementActivity(com.app.features.model.UserAchievementActivity).\n"
                  + " Expected:\n" + _infoUserAchievementActivity + "\n"
                  + " Found:\n" + _existingUserAchievementActivity);
        }
        // Expected PlaylistItem: three NOT NULL columns with id as the key; externalId's default
        // is not part of it.
        final HashMap<String, TableInfo.Column> _columnsPlaylistItem = new HashMap<String, TableInfo.Column>(3);
        _columnsPlaylistItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistItem.put("externalId", new TableInfo.Column("externalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistItem = new TableInfo("PlaylistItem", _columnsPlaylistItem, _foreignKeysPlaylistItem, _indicesPlaylistItem);
        final TableInfo _existingPlaylistItem = TableInfo.read(db, "PlaylistItem");
        if (!_infoPlaylistItem.equals(_existingPlaylistItem)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistItem(com.app.features.model.PlaylistItem).\n"
                  + " Expected:\n" + _infoPlaylistItem + "\n"
                  + " Found:\n" + _existingPlaylistItem);
        }
        // Expected FavoritesItemDTO: two NOT NULL integers, id being the key.
        final HashMap<String, TableInfo.Column> _columnsFavoritesItemDTO = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoritesItemDTO.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritesItemDTO.put("externalId", new TableInfo.Column("externalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritesItemDTO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritesItemDTO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritesItemDTO = new TableInfo("FavoritesItemDTO", _columnsFavoritesItemDTO, _foreignKeysFavoritesItemDTO, _indicesFavoritesItemDTO);
        final TableInfo _existingFavoritesItemDTO = TableInfo.read(db, "FavoritesItemDTO");
        if (!_infoFavoritesItemDTO.equals(_existingFavoritesItemDTO)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoritesItemDTO(com.app.features.model.FavoritesItemDTO).\n"
                  + " Expected:\n" + _infoFavoritesItemDTO + "\n"
                  + " Found:\n" + _existingFavoritesItemDTO);
        }
        // Expected CategoryItem. Unlike most keys in this database, id is nullable here, while
        // name, order and imageUrl must be present. The map uses the plain column names, without
        // the quotes used when the table is created.
        final HashMap<String, TableInfo.Column> _columnsCategoryItem = new HashMap<String, TableInfo.Column>(4);
        _columnsCategoryItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryItem.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryItem = new TableInfo("CategoryItem", _columnsCategoryItem, _foreignKeysCategoryItem, _indicesCategoryItem);
        final TableInfo _existingCategoryItem = TableInfo.read(db, "CategoryItem");
        if (!_infoCategoryItem.equals(_existingCategoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryItem(com.app.features.model.CategoryItem).\n"
                  + " Expected:\n" + _infoCategoryItem + "\n"
                  + " Found:\n" + _existingCategoryItem);
        }
        // Expected SessionItemV2: thirteen nullable columns, with id alone forming the key.
        final HashMap<String, TableInfo.Column> _columnsSessionItemV2 = new HashMap<String, TableInfo.Column>(13);
        _columnsSessionItemV2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("sessionOrder", new TableInfo.Column("sessionOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("audioFileUrl", new TableInfo.Column("audioFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("audioFileName", new TableInfo.Column("audioFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("sessionImageUrl", new TableInfo.Column("sessionImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("categoryOrder", new TableInfo.Column("categoryOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("autoPlay", new TableInfo.Column("autoPlay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("free", new TableInfo.Column("free", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("categoryImageUrl", new TableInfo.Column("categoryImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionItemV2.put("sessionInfo", new TableInfo.Column("sessionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionItemV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionItemV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionItemV2 = new TableInfo("SessionItemV2", _columnsSessionItemV2, _foreignKeysSessionItemV2, _indicesSessionItemV2);
        final TableInfo _existingSessionItemV2 = TableInfo.read(db, "SessionItemV2");
        if (!_infoSessionItemV2.equals(_existingSessionItemV2)) {
          return new RoomOpenHelper.ValidationResult(false, "SessionItemV2(com.app.features.model.SessionItemV2).\n"
                  + " Expected:\n" + _infoSessionItemV2 + "\n"
                  + " Found:\n" + _existingSessionItemV2);
        }
        // Expected NavDrawerCachedItem: value is the only column allowed to be null.
        final HashMap<String, TableInfo.Column> _columnsNavDrawerCachedItem = new HashMap<String, TableInfo.Column>(5);
        _columnsNavDrawerCachedItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavDrawerCachedItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavDrawerCachedItem.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavDrawerCachedItem.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavDrawerCachedItem.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavDrawerCachedItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavDrawerCachedItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavDrawerCachedItem = new TableInfo("NavDrawerCachedItem", _columnsNavDrawerCachedItem, _foreignKeysNavDrawerCachedItem, _indicesNavDrawerCachedItem);
        final TableInfo _existingNavDrawerCachedItem = TableInfo.read(db, "NavDrawerCachedItem");
        if (!_infoNavDrawerCachedItem.equals(_existingNavDrawerCachedItem)) {
          return new RoomOpenHelper.ValidationResult(false, "NavDrawerCachedItem(com.app.features.model.NavDrawerCachedItem).\n"
                  + " Expected:\n" + _infoNavDrawerCachedItem + "\n"
                  + " Found:\n" + _existingNavDrawerCachedItem);
        }
        // Reached only when all ten tables matched their expectations.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c2b8e9a4d7035c1e8b2f4a6d9c3e7", "a3d5e7f9b1c2d4e6f8a0b2c4d6e8f0a1");
    // Binds the callback to the file name from the builder configuration; Room passes a null name
    // for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The builder's factory decides which SQLite implementation backs the helper; by default it is
    // the framework SQLiteOpenHelper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers of these ten tables are told after writes to them. With no shadow tables or views, a
  // write invalidates only the name of the table written.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SessionItem", "ActivitySessionItem", "PlaylistSessionItem", "DownloadedSessionItem", "UserAchievementActivity", "PlaylistItem", "FavoritesItemDTO", "CategoryItem", "SessionItemV2", "NavDrawerCachedItem");
  }

  // Deletes every row from the ten tables but keeps their schema and room_master_table. false
  // tells performClear there are no foreign keys to switch off during the delete. Room refuses the
  // call on the main thread unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    performClear(false, "SessionItem", "ActivitySessionItem", "PlaylistSessionItem", "DownloadedSessionItem", "UserAchievementActivity", "PlaylistItem", "FavoritesItemDTO", "CategoryItem", "SessionItemV2", "NavDrawerCachedItem");
  }

  // Maps each DAO to the converter classes its implementation needs. Room uses this to match the
  // converter instances given to the builder through addTypeConverter. A required converter that
  // was never given makes the build fail.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityDao.class, ActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistLiteDao.class, PlaylistLiteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserAchievementActivityDao.class, UserAchievementActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoritesDao.class, FavoritesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty, as this database declares no auto-migrations that would need a spec.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Empty: every upgrade to version 8 comes from migrations added on the builder, or from
  // destructive fallback where that is allowed.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }


  // Double-checked creation. The unlocked read returns a DAO already built, and the second null
  // check inside the lock keeps two first callers from each building one. Every DAO getter below
  // works the same way.
  @Override
  public SessionDao SessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      // The lock is this database object, shared by all seven getters, so one DAO's first creation
      // can make a first call to another getter wait.
      synchronized(this) {
        if(_sessionDao == null) {
          // The DAO receives this database, so its queries run through the helper and invalidation
          // tracker set up here.
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  // Built on the first request, not when the database opens.
  @Override
  public ActivityDao ActivityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  @Override
  public PlaylistDao PlaylistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  // Named PlaylistListDao but builds and caches a PlaylistLiteDao_Impl in _playlistLiteDao.
  @Override
  public PlaylistLiteDao PlaylistListDao() {
    if (_playlistLiteDao != null) {
      return _playlistLiteDao;
    } else {
      synchronized(this) {
        if(_playlistLiteDao == null) {
          _playlistLiteDao = new PlaylistLiteDao_Impl(this);
        }
        return _playlistLiteDao;
      }
    }
  }

  // Same lazy pattern; once stored, later calls return this instance without locking.
  @Override
  public DownloadDao DownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  // Same lazy pattern, cached in _userAchievementActivityDao.
  @Override
  public UserAchievementActivityDao UserAchievementActivityDao() {
    if (_userAchievementActivityDao != null) {
      return _userAchievementActivityDao;
    } else {
      synchronized(this) {
        if(_userAchievementActivityDao == null) {
          _userAchievementActivityDao = new UserAchievementActivityDao_Impl(this);
        }
        return _userAchievementActivityDao;
      }
    }
  }

  // Same lazy pattern; the FavoritesDao lives as long as this database instance.
  @Override
  public FavoritesDao FavoritesDao() {
    if (_favoritesDao != null) {
      return _favoritesDao;
    } else {
      synchronized(this) {
        if(_favoritesDao == null) {
          _favoritesDao = new FavoritesDao_Impl(this);
        }
        return _favoritesDao;
      }
    }
  }
}
