/*
 * Defines the seven steps Room uses to move an existing database file from schema version 1 up to
 * 8, one version per step. AppDatabase registers all of them, and Room runs the needed ones in
 * version order when the file is opened. Each step runs raw SQL in migrate. On failure it prints
 * the stack trace, also sends SQLite errors to Log.e from 3_4 on, and rethrows so the open fails
 * instead of continuing.
 */
package com.app.features.db

import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object ManualMigrations {
    /**
     * The new column is nullable with a NULL default, so existing session rows stay valid. The
     * created table must match the UserAchievementActivity entity exactly, or Room rejects the
     * schema after migrating.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
              database.execSQL("ALTER TABLE `SessionItem` ADD COLUMN `sessionInfo` TEXT DEFAULT NULL")
              database.execSQL("CREATE TABLE IF NOT EXISTS `UserAchievementActivity` (`sessions` INTEGER NOT NULL, `dayStreak` INTEGER NOT NULL, `seconds` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            } catch (e: SQLiteException) { e.printStackTrace(); throw e }
        }
    }

    /**
     * Both columns are nullable, so rows from version 2 simply read NULL for them.
     */
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
              database.execSQL("ALTER TABLE `ActivitySessionItem` ADD COLUMN `percentListened` INTEGER DEFAULT NULL")
              database.execSQL("ALTER TABLE `UserAchievementActivity` ADD COLUMN `numStreakFreeze` INTEGER DEFAULT NULL")
            } catch (e: SQLiteException) { e.printStackTrace(); throw e }
        }
    }

    /**
     * Order matters here. The table and its seeded row with id 3 come first. The NOT NULL column
     * needs a default (-1) so it can be added to existing rows. The final UPDATE then assigns
     * every existing playlist session to playlist 3, so none keeps -1.
     */
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
              database.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistItem` (`name` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
              database.execSQL("INSERT INTO `PlaylistItem` (`name`, `id`) VALUES ('Playlist', 3)")
              database.execSQL("ALTER TABLE `PlaylistSessionItem` ADD COLUMN `playlistId` INTEGER NOT NULL DEFAULT -1")
              database.execSQL("UPDATE `PlaylistSessionItem` SET `playlistId` = 3")
            } catch (e: SQLiteException) {
                // Rethrowing after logging passes the failure on to Room instead of letting the
                // migration count as complete.
                e.printStackTrace()
                Log.e("migration error", Log.getStackTraceString(e))
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * Playlists from version 4 get externalId 0 through the column default.
     */
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `FavoritesItemDTO` (`id` INTEGER NOT NULL, `externalId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("ALTER TABLE `PlaylistItem` ADD COLUMN `externalId` INTEGER NOT NULL DEFAULT 0")
            } catch (e: SQLiteException) {
                e.printStackTrace()
                Log.e("migration error", Log.getStackTraceString(e))
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * Only creates the two tables and copies no rows into them, so both start empty after
     * upgrading from version 5.
     */
    val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `CategoryItem` (" +
                        "`name` TEXT NOT NULL, " + // String
                        "`id` INTEGER, " + // Int (nullable)
                        "'order' INTEGER NOT NULL, " + // Int
                        "'imageUrl' TEXT NOT NULL, " + // String
                        "PRIMARY KEY(`id`))")
                // Create the SessionItemV2 table
                database.execSQL("CREATE TABLE IF NOT EXISTS 'SessionItemV2' ('id' INTEGER, 'categoryId' INTEGER, 'sessionOrder' INTEGER, 'category' TEXT, 'audioFileUrl' TEXT, 'audioFileName' TEXT, 'sessionImageUrl' TEXT, 'categoryOrder' INTEGER, 'autoPlay' INTEGER, 'free' INTEGER, 'categoryImageUrl' TEXT, 'duration' REAL, 'sessionInfo' TEXT, PRIMARY KEY(`id`))")
            } catch (e: SQLiteException) {
                e.printStackTrace()
                Log.e("migration error", Log.getStackTraceString(e))
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * The default of 1 marks every activity row that existed before version 7 as synced.
     */
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE `ActivitySessionItem` ADD COLUMN `isSynced` INT NOT NULL DEFAULT 1")
            } catch (e: SQLiteException) {
                e.printStackTrace()
                Log.e("migration error", Log.getStackTraceString(e))
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * Only value is nullable; every insert must set the other columns.
     */
    val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `NavDrawerCachedItem` ('id' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'action' TEXT NOT NULL, 'value' TEXT, 'order' INTEGER NOT NULL, PRIMARY KEY(`id`))")
            } catch (e: SQLiteException) {
                e.printStackTrace()
                Log.e("migration error", Log.getStackTraceString(e))
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }
}
