/*
 * Builds and hands out the app's single Room database. The annotation lists ten entity tables at
 * schema version 8, and the abstract methods return Room-generated DAOs. The companion creates one
 * shared instance the first time it is asked for one. Callers use getDatabase (file-backed) or
 * getFakeDatabase (in-memory); both fill the same volatile INSTANCE under one lock, so whichever
 * is called first fixes the instance that every later call gets. Opening an older file runs the
 * chained migrations from ManualMigrations.
 */
package com.app.features.db

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.app.features.db.dao.ActivityDao
import com.app.features.db.dao.DownloadDao
import com.app.features.db.dao.FavoritesDao
import com.app.features.db.dao.PlaylistDao
import com.app.features.db.dao.PlaylistLiteDao
import com.app.features.db.dao.SessionDao
import com.app.features.db.dao.UserAchievementActivityDao
import com.app.features.model.ActivitySessionItem
import com.app.features.model.CategoryItem
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.FavoritesItemDTO
import com.app.features.model.NavDrawerCachedItem
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.SessionItem
import com.app.features.model.SessionItemV2
import com.app.features.model.UserAchievementActivity

/**
 * Room compares version 8 with the version stored in the file, and each entity here must match the
 * schema the migrations leave behind. So a change to any entity needs a higher version and a
 * matching migration added to both builders below.
 */
@Database(entities = [SessionItem::class,
    ActivitySessionItem::class,
    PlaylistSessionItem::class,
    DownloadedSessionItem::class,
    UserAchievementActivity::class,
    PlaylistItem::class,
    FavoritesItemDTO::class,
    CategoryItem::class,
    SessionItemV2::class,
    NavDrawerCachedItem::class,
    ],
    version = 8)

abstract class AppDatabase: RoomDatabase() {

    abstract fun SessionDao(): SessionDao
    abstract fun ActivityDao(): ActivityDao
    abstract fun PlaylistDao(): PlaylistDao
    abstract fun PlaylistListDao(): PlaylistLiteDao
    abstract fun DownloadDao(): DownloadDao
    abstract fun UserAchievementActivityDao(): UserAchievementActivityDao

    abstract fun FavoritesDao(): FavoritesDao

    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock because another thread may have built the database
                // while this one waited. The return leaves getDatabase itself, so only one builder
                // ever runs.
                INSTANCE?.let { return it }
                // The application context keeps the database from holding on to an Activity. Room
                // chains the registered steps from the stored version: a file at version 5 runs
                // 5_6, 6_7 and 7_8 in that order. There is no destructive fallback, so a stored
                // version with no migration path makes the open fail.
                val instance: AppDatabase = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "harmony-database"
                )
                    .addMigrations(
                        ManualMigrations.MIGRATION_1_2,
                        ManualMigrations.MIGRATION_2_3,
                        ManualMigrations.MIGRATION_3_4,
                        ManualMigrations.MIGRATION_4_5,
                        ManualMigrations.MIGRATION_5_6,
                        ManualMigrations.MIGRATION_6_7,
                        ManualMigrations.MIGRATION_7_8,
                    )
                    .build()
                // Stored before returning so that later calls take the unlocked path.
                INSTANCE = instance
                // return instance
                instance
            }
        }

        // In-memory variant that shares the same singleton instance.
        fun getFakeDatabase(context: Context): AppDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // An in-memory database starts empty, so Room creates the version 8 tables
                // directly and the migrations listed here do not run when it is created.
                val instance = Room.inMemoryDatabaseBuilder(context.applicationContext, AppDatabase::class.java)
                    .addMigrations(
                        ManualMigrations.MIGRATION_1_2,
                        ManualMigrations.MIGRATION_2_3,
                        ManualMigrations.MIGRATION_3_4,
                        ManualMigrations.MIGRATION_4_5,
                        ManualMigrations.MIGRATION_5_6,
                        ManualMigrations.MIGRATION_6_7,
                        ManualMigrations.MIGRATION_7_8,
                    )
                    .build()

                // Because this writes the same INSTANCE, a later getDatabase call returns this
                // in-memory database and not a file-backed one.
                INSTANCE = instance
                // return instance
                instance
            }
        }


        private fun checkIfDatabaseAccessedBySingleProcess(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = manager.runningAppProcesses
            runningAppProcesses.forEach {
                if (it.pid == Process.myPid()) {
                    return it.processName == context.packageName
                }
            }
            return false
        }
    }
}
