package com.app

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.ActivitySessionItem
import com.app.features.model.CategoryItem
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.FavoritesItemDTO
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.SessionItem
import com.app.features.model.SessionItemV2
import com.app.features.model.UserAchievementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The Room database (issue 4): a new one through its DAOs, and a version-1 one upgraded to version 8. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * A getter rather than a stored value, so the application context is looked up on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    /** Room refuses queries on the main thread, as the app's use cases run them on Dispatchers.IO. */
    private fun <T> io(block: () -> T): T {
        // Each call gets its own one-thread executor. The finally shuts it down even when the
        // block throws, in which case get() rethrows that failure wrapped in an
        // ExecutionException.
        val executor = Executors.newSingleThreadExecutor()
        try { return executor.submit(block).get() } finally { executor.shutdown() }
    }

    private fun <T> LiveData<T>.read(): T {
        // Unit marks "no value yet", which keeps it apart from a LiveData that emits null. The
        // achievement row below is read through this and then checked with !!.
        var value: Any? = Unit
        val observer = Observer<T> { value = it }
        observeForever(observer)
        // The waiting ends on the first delivery, whatever its value, so the result is the first
        // value the LiveData hands out.
        idleUntil { value != Unit }
        // Detaching stops later emissions from overwriting value after it has been returned.
        removeObserver(observer)
        // The Unit placeholder is gone once the wait ends, so the value is whatever the observer
        // received, typed as T.
        @Suppress("UNCHECKED_CAST") return value as T
    }

    @Test
    fun aNewDatabaseStoresAndReadsBackThroughTheDaos() {
        // Called ahead of getFakeDatabase, before any database access in this test.
        forgetDatabase()
        val db = AppDatabase.getFakeDatabase(app)
        // calm sets several non-default fields (free, duration, sessionInfo), so reading downloads
        // and activity back checks that they survive. sleep keeps the defaults.
        val calm = SessionItem(id = 10, category = "Calm", audioFileName = "Calm", free = true, duration = 61.5f, sessionInfo = "Breathe")
        val sleep = SessionItem(id = 11, category = "Sleep", audioFileName = "Sleep")
        io {
            // Category ids 1 and 2 are what the SessionItemV2 rows below point at through
            // categoryId.
            db.SessionDao().addCategoryToDB(CategoryItem(1, "Calm", 2, "calm.png"))
            db.SessionDao().addCategoryToDB(CategoryItem(2, "Sleep", 1, "sleep.png"))
            // Session 10 goes to category 1, and sessions 11 and 12 go to category 2. The grouped
            // query later has to return Calm → [10] and Sleep → [11, 12].
            db.SessionDao().addSessionsToDB(listOf(SessionItemV2(id = 10, categoryId = 1),
                SessionItemV2(id = 11, categoryId = 2), SessionItemV2(id = 12, categoryId = 2)))
            // externalId 0 with no id given. The generated id is read back below with single(),
            // which also asserts this is the only playlist.
            db.PlaylistListDao().createEmptyPlaylist(PlaylistItem("Evening", externalId = 0))
            db.DownloadDao().addSessionToDownload(DownloadedSessionItem(calm))
            db.DownloadDao().addSessionToDownload(DownloadedSessionItem(sleep))
            // a session differing from calm only in letter case keeps its download (#32)
            db.DownloadDao().addSessionToDownload(DownloadedSessionItem(calm.copy(audioFileName = "calm")))
            // After this removal the download list must hold sleep and the lower-case copy only.
            // So removal matches the row with the exact audioFileName and nothing else.
            db.DownloadDao().removeSessionItemFromDownload(calm)
            // Timestamps are in milliseconds, and sleep's (1_600_000_000_000) is the older. The
            // expected list at the end puts sleep first even though it was inserted second.
            db.ActivityDao().addSessionToActivity(ActivitySessionItem(calm, 1_700_000_000_000, 80, isSynced = false))
            db.ActivityDao().addSessionToActivity(ActivitySessionItem(sleep, 1_600_000_000_000))
            // Favourites 10 and 12 are expected back as [10, 12] from getFavorites.
            db.FavoritesDao().insertFavorites(FavoritesItemDTO(externalId = 10))
            db.FavoritesDao().insertFavorites(FavoritesItemDTO(externalId = 12))
            // Starting row (3, 2, 600, null). After the four updates the expected row is (4, 4,
            // 660, 1): the third value is 600 + 60 seconds, the last goes from null to 1, and both
            // first values end at 4.
            db.UserAchievementActivityDao().addUserAchievementActivity(UserAchievementActivity(3, 2, 600, null))
            db.UserAchievementActivityDao().updateDayStreak(4)
            db.UserAchievementActivityDao().updateFreezeStreakNum(1)
            db.UserAchievementActivityDao().addSession(1)
            db.UserAchievementActivityDao().addSeconds(60)
        }
        // Each result pairs a categoryItem with its sessions. The map below keys by category name,
        // so two categories sharing a name would collapse into one entry.
        val categories = io { db.SessionDao().getSessionListFromDB() }
        assertEquals(mapOf("Calm" to listOf(10), "Sleep" to listOf(11, 12)),
            categories.associate { it.categoryItem.name to it.sessions.map { s -> s.id } })

        val playlistId = io { db.PlaylistDao().getPlaylists() }.single().playlistItem.id
        io {
            // orderInPlaylist 0 and 1 are checked back unchanged, paired with session ids 10 and
            // 11.
            db.PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(calm, 0, playlistId))
            db.PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(sleep, 1, playlistId))
        }
        val playlist = io { db.PlaylistDao().getPlaylists() }.single()
        assertEquals("Evening", playlist.playlistItem.name)
        assertEquals(listOf(10 to 0, 11 to 1), playlist.sessionItems.map { it.sessionItem.id to it.orderInPlaylist })

        // Read through LiveData rather than io. Room runs a LiveData query off the main thread
        // itself.
        assertEquals(listOf(sleep, calm.copy(audioFileName = "calm")), db.DownloadDao().getDownloadList().read().map { it.session })
        // the activity list comes oldest listen first (#32)
        assertEquals(listOf(ActivitySessionItem(sleep, 1_600_000_000_000), ActivitySessionItem(calm, 1_700_000_000_000, 80, isSynced = false)),
            db.ActivityDao().getActivityList().read())
        assertEquals(listOf(10, 12), io { db.FavoritesDao().getFavorites() }.map { it.externalId })
        // The LiveData's value type is nullable, so !! fails the test here if no achievement row
        // exists.
        val achievements = db.UserAchievementActivityDao().getUserAchievementActivity().read()!!
        // Pairs the row with its id so a single assertion also checks that the one row stored has
        // id 1.
        assertEquals(UserAchievementActivity(4, 4, 660, 1) to 1, achievements to achievements.id)
    }

    /** Version 1 as ManualMigrations implies it: the tables the migrations alter but never create. */
    private val versionOne = listOf(
        "CREATE TABLE `SessionItem` (`id` INTEGER, `category` TEXT, `audioFileUrl` TEXT, `audioFileName` TEXT, `sessionImageUrl` TEXT, `categoryOrder` INTEGER, `sessionOrder` INTEGER, `autoPlay` INTEGER, `free` INTEGER, `categoryImageUrl` TEXT, `duration` REAL, PRIMARY KEY(`id`))",
        "CREATE TABLE `ActivitySessionItem` (`sessionItem` TEXT NOT NULL, `timePlayed` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        "CREATE TABLE `PlaylistSessionItem` (`sessionId` INTEGER, `category` TEXT, `audioFileUrl` TEXT, `audioFileName` TEXT, `sessionImageUrl` TEXT, `categoryOrder` INTEGER, `sessionOrder` INTEGER, `autoPlay` INTEGER, `free` INTEGER, `categoryImageUrl` TEXT, `duration` REAL, `orderInPlaylist` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        "CREATE TABLE `DownloadedSessionItem` (`session` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-1')",
        "INSERT INTO `PlaylistSessionItem` (`sessionId`, `audioFileName`, `orderInPlaylist`) VALUES (10, 'Calm', 0)",
        "INSERT INTO `ActivitySessionItem` (`sessionItem`, `timePlayed`) VALUES ('{\"id\":10}', 5)",
    )

    /** Every table with its columns as PRAGMA table_info gives them (name, type, not null, default, key). */
    private fun schema(db: AppDatabase): Map<String, List<String>> = io {
        // Reads through Room's own open helper, so these are the tables Room actually created or
        // migrated.
        val sql = db.openHelper.writableDatabase
        // Table names come back sorted by name, which makes the map's order the same for both
        // databases being compared.
        val tables = sql.query("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        tables.associateWith { table ->
            sql.query("PRAGMA table_info(`$table`)").use { c ->
                generateSequence { if (c.moveToNext()) (1..5).joinToString("|") { c.getString(it) ?: "-" } else null }.toList()
            }
        }
    }

    @Test
    fun aVersionOneDatabaseUpgradesToTheSameTablesAsANewOne() {
        // Called before each of the two databases this test builds, so the fresh schema and the
        // upgraded one come from separate builds.
        forgetDatabase()
        val fresh = schema(AppDatabase.getFakeDatabase(app))
        forgetDatabase()
        // The version-1 file is written at this database path for getDatabase to open. The parent
        // directory may not exist yet under Robolectric, hence mkdirs.
        val file = app.getDatabasePath("harmony-database").also { it.parentFile!!.mkdirs() }
        // use closes the handle before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            versionOne.forEach(v1::execSQL)
            // Sets SQLite's user_version, which Room reads to choose migrations starting from
            // version 1.
            v1.version = 1
        }

        // The first getDatabase on the prepared file runs the migrations from version 1.
        val db = AppDatabase.getDatabase(app)
        assertEquals(fresh, schema(db))
        assertEquals(10, fresh.size - 3) // the ten entity tables, room_master_table, sqlite_sequence, android_metadata

        // The single version-1 PlaylistSessionItem row must come out as one playlist,
        // PlaylistItem("Playlist", 3, 0), holding session 10.
        val playlist = io { db.PlaylistDao().getPlaylists() }.single()
        assertEquals(PlaylistItem("Playlist", 3, 0), playlist.playlistItem)
        assertEquals(listOf(10), playlist.sessionItems.map { it.sessionItem.id })
        // The version-1 activity row stored its session as the JSON {"id":10} with timePlayed 5.
        // After the upgrade it reads back as SessionItem(id = 10), 5, null and isSynced = true.
        assertEquals(listOf(ActivitySessionItem(SessionItem(id = 10), 5, null, isSynced = true)),
            db.ActivityDao().getActivityList().read())
    }
}
