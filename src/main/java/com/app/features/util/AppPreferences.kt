/*
 * Every property reads the file at each get and writes through edit at each set, with no caching
 * here; most keys and defaults come from Constants pairs, key in first and default in second. init
 * must run first, and a key must be read with the type it was written with, or SharedPreferences
 * throws ClassCastException. The two list readings, offlineSessionsIds and stringList, parse
 * stored JSON with one shared Gson.
 */
package com.app.features.util

import android.content.Context
import android.content.SharedPreferences
import com.app.features.model.OfflineSessionListened
import com.google.gson.Gson

/**
 * The app's stored settings, over the default SharedPreferences file (the same file the legacy
 * app wrote, so its migration keys can be read). init(context) runs at application start.
 */
object AppPreferences {

    /**
     * Assigned only in init; because it is lateinit, touching any property before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    private val gson = Gson()

    fun init(context: Context) {
        // The name packageName + "_preferences" in private mode is the file PreferenceManager's
        // default preferences use, so values other parts of the app store there are read here too.
        // A second init just replaces the reference.
        preferences = context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Opens one editor, lets the caller queue its changes and applies them together; apply updates
     * the in-memory values at once and writes to disk in the background, so a get right after a
     * set already sees the new value.
     */
    private inline fun edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Each getter returns the Constants default while the key is absent. Assigning null to a
     * String property removes the key, so the next read gives that default again.
     */
    var email: String?
        get() = preferences.getString(Constants.PREF_EMAIL.first, Constants.PREF_EMAIL.second)
        set(value) = edit { it.putString(Constants.PREF_EMAIL.first, value) }

    /**
     * Kept as a plain string; UploadAnswersUseCase.Params takes it, with email, as its default
     * credentials.
     */
    var pass: String?
        get() = preferences.getString(Constants.PREF_PASS.first, Constants.PREF_PASS.second)
        set(value) = edit { it.putString(Constants.PREF_PASS.first, value) }

    var userId: String?
        get() = preferences.getString(Constants.PREF_USER_ID.first, Constants.PREF_USER_ID.second)
        set(value) = edit { it.putString(Constants.PREF_USER_ID.first, value) }

    var isUserLogged: Boolean
        get() = preferences.getBoolean(Constants.PREF_IS_USER_LOGGED.first, Constants.PREF_IS_USER_LOGGED.second)
        set(value) = edit { it.putBoolean(Constants.PREF_IS_USER_LOGGED.first, value) }

    var isUserSubscribed: Boolean
        get() = preferences.getBoolean(Constants.PREF_IS_SUBSCRIBED.first, Constants.PREF_IS_SUBSCRIBED.second)
        set(value) = edit { it.putBoolean(Constants.PREF_IS_SUBSCRIBED.first, value) }

    var userLoggedWithFacebook: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_IS_USER_LOGGED_WITH_FACEBOOK.first,
            Constants.PREF_IS_USER_LOGGED_WITH_FACEBOOK.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_IS_USER_LOGGED_WITH_FACEBOOK.first, value) }

    /**
     * Unlike the other strings this is non-null: a stored or default null reads as an empty
     * string.
     */
    var fcmToken: String
        get() = preferences.getString(Constants.PREF_FCM_TOKEN.first, Constants.PREF_FCM_TOKEN.second) ?: ""
        set(value) = edit { it.putString(Constants.PREF_FCM_TOKEN.first, value) }

    /**
     * Kept as the raw string; nothing here parses it as a date.
     */
    var subscriptionExpDate: String?
        get() = preferences.getString(
            Constants.PREF_SUBSCRIPTION_EXPIRATION.first,
            Constants.PREF_SUBSCRIPTION_EXPIRATION.second
        )
        set(value) = edit { it.putString(Constants.PREF_SUBSCRIPTION_EXPIRATION.first, value) }

    var ignoreAchievements: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_ACHIEVEMENTS_IGNORED.first,
            Constants.PREF_ACHIEVEMENTS_IGNORED.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_ACHIEVEMENTS_IGNORED.first, value) }

    /**
     * Listens made while offline, kept as a Gson array until they are uploaded.
     */
    var offlineSessionsIds: List<OfflineSessionListened>
        get() = gson.fromJson(
            preferences.getString(
                Constants.PREF_OFFLINE_SESSIONS_IDS.first,
                Constants.PREF_OFFLINE_SESSIONS_IDS.second
            ),
            Array<OfflineSessionListened>::class.java
        )?.toList() ?: emptyList()
        set(value) = edit { it.putString(Constants.PREF_OFFLINE_SESSIONS_IDS.first, gson.toJson(value)) }

    var offlineSeconds: Int
        get() = preferences.getInt(Constants.PREF_OFFLINE_SECONDS.first, Constants.PREF_OFFLINE_SECONDS.second)
        set(value) = edit { it.putInt(Constants.PREF_OFFLINE_SECONDS.first, value) }

    /**
     * These four first-time flags (firstRun, isFirstTimeInMain, isFirstTimeInSessions,
     * overlayDone) hold only what callers set; until then each reads its Constants default.
     */
    var firstRun: Boolean
        get() = preferences.getBoolean(Constants.PREF_IS_FIRST_RUN.first, Constants.PREF_IS_FIRST_RUN.second)
        set(value) = edit { it.putBoolean(Constants.PREF_IS_FIRST_RUN.first, value) }

    var isFirstTimeInMain: Boolean
        get() = preferences.getBoolean(Constants.PREF_IS_TIME_IN_MAIN.first, Constants.PREF_IS_TIME_IN_MAIN.second)
        set(value) = edit { it.putBoolean(Constants.PREF_IS_TIME_IN_MAIN.first, value) }

    var isFirstTimeInSessions: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_IS_TIME_IN_SESSIONS.first,
            Constants.PREF_IS_TIME_IN_SESSIONS.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_IS_TIME_IN_SESSIONS.first, value) }

    var overlayDone: Boolean
        get() = preferences.getBoolean(Constants.IS_OVERLAY_DONE.first, Constants.IS_OVERLAY_DONE.second)
        set(value) = edit { it.putBoolean(Constants.IS_OVERLAY_DONE.first, value) }

    // migration: keys the legacy app left in the same preferences file

    val migrationFirstTime: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_MIGRATION_FIRST_TIME.first,
            Constants.PREF_MIGRATION_FIRST_TIME.second
        )

    /**
     * Tells a key stored as false apart from a key never written; migrationFirstTime cannot, as it
     * returns the default in both cases.
     */
    val containsMigrationFirstTime: Boolean
        get() = preferences.contains(Constants.PREF_MIGRATION_FIRST_TIME.first)

    /**
     * One done flag per migration step, four in all: first, playlist, activity and downloads, each
     * reading its default until set.
     */
    var isMigrationFirstDone: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_MIGRATION_IS_FIRST_DONE.first,
            Constants.PREF_MIGRATION_IS_FIRST_DONE.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_MIGRATION_IS_FIRST_DONE.first, value) }

    var isMigrationPlaylistDone: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_MIGRATION_IS_PLAYLIST_DONE.first,
            Constants.PREF_MIGRATION_IS_PLAYLIST_DONE.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_MIGRATION_IS_PLAYLIST_DONE.first, value) }

    /**
     * Returned as the unparsed string the legacy app stored; callers do the parsing.
     */
    val migrationPlaylistArray: String?
        get() = preferences.getString(
            Constants.PREF_MIGRATION_PLAYLIST.first,
            Constants.PREF_MIGRATION_PLAYLIST.second
        )

    var isMigrationActivityDone: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_MIGRATION_IS_ACTIVITY_DONE.first,
            Constants.PREF_MIGRATION_IS_ACTIVITY_DONE.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_MIGRATION_IS_ACTIVITY_DONE.first, value) }

    /**
     * The legacy app kept ids and dates as JSON arrays of strings, like its playlist.
     */
    fun migrationActivityIds(): List<String> = stringList(Constants.PREF_MIGRATION_ACTIVITY_IDS)

    fun migrationActivityDates(): List<String> = stringList(Constants.PREF_MIGRATION_ACTIVITY_DATES)

    /**
     * Gson returns null for a null string, so an absent key with a null default gives an empty
     * list; text that is not a JSON array of strings throws JsonSyntaxException.
     */
    private fun stringList(key: Pair<String, String>): List<String> =
        gson.fromJson(preferences.getString(key.first, key.second), Array<String>::class.java)
            ?.toList() ?: emptyList()

    var isMigrationDownloadsDone: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_MIGRATION_IS_DOWNLOADS_DONE.first,
            Constants.PREF_MIGRATION_IS_DOWNLOADS_DONE.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_MIGRATION_IS_DOWNLOADS_DONE.first, value) }

    /**
     * The legacy app flagged each downloaded session under its id as the key.
     */
    fun getIsFileDownloaded(id: Int): Boolean = preferences.getBoolean(id.toString(), false)

    /**
     * Removes the id's decimal-string key, the one getIsFileDownloaded reads, so afterwards it
     * returns false.
     */
    fun removeDownloadedFile(id: Int) = edit { it.remove(id.toString()) }

    /**
     * Collects all keys first, then queues a remove for each key made only of digits, so "42" goes
     * while "42a" or any named setting stays; all removals apply in one write.
     */
    fun deleteSavedDownloads() = edit { editor ->
        preferences.all.keys.filter { key -> key.all { it.isDigit() } }.forEach { editor.remove(it) }
    }

    var shouldDeleteOldIdDownloads: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_SHOULD_DELETE_OLD_ID_DOWNLOADS.first,
            Constants.PREF_SHOULD_DELETE_OLD_ID_DOWNLOADS.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_SHOULD_DELETE_OLD_ID_DOWNLOADS.first, value) }

    // rating and reminder prompts

    var apptentiveOpenedTimes: Int
        get() = preferences.getInt(
            Constants.PREF_APPTENTIVE_OPENED_TIMES.first,
            Constants.PREF_APPTENTIVE_OPENED_TIMES.second
        )
        set(value) = edit { it.putInt(Constants.PREF_APPTENTIVE_OPENED_TIMES.first, value) }

    /**
     * Held as a Long; the other apptentive values are an Int count, an Int code and a Boolean, so
     * each must keep its own typed get and put.
     */
    var apptentiveFirstDay: Long
        get() = preferences.getLong(
            Constants.PREF_APPTENTIVE_FIRST_DAY.first,
            Constants.PREF_APPTENTIVE_FIRST_DAY.second
        )
        set(value) = edit { it.putLong(Constants.PREF_APPTENTIVE_FIRST_DAY.first, value) }

    var apptentiveCodeVersion: Int
        get() = preferences.getInt(
            Constants.PREF_APPTENTIVE_CODE_VERSION.first,
            Constants.PREF_APPTENTIVE_CODE_VERSION.second
        )
        set(value) = edit { it.putInt(Constants.PREF_APPTENTIVE_CODE_VERSION.first, value) }

    var apptentiveShowed: Boolean
        get() = preferences.getBoolean(
            Constants.PREF_APPTENTIVE_SHOWED.first,
            Constants.PREF_APPTENTIVE_SHOWED.second
        )
        set(value) = edit { it.putBoolean(Constants.PREF_APPTENTIVE_SHOWED.first, value) }

    var reminderState: String?
        get() = preferences.getString(Constants.PREF_REMINDER_STATE.first, Constants.PREF_REMINDER_STATE.second)
        set(value) = edit { it.putString(Constants.PREF_REMINDER_STATE.first, value) }

    /**
     * Read-only here: nothing in this object writes PDF_LAST_PAGE_NUMBER.
     */
    val bookCurrentPage: Int
        get() = preferences.getInt(Constants.PDF_LAST_PAGE_NUMBER.first, Constants.PDF_LAST_PAGE_NUMBER.second)

    /**
     * A null stored value or default reads as an empty string; also read-only here.
     */
    fun getInstallDate(): String =
        preferences.getString(Constants.INSTALL_DATE.first, Constants.INSTALL_DATE.second) ?: ""

    /**
     * Write-only here: this object has no getter for PREF_LIKE_HARMONY.
     */
    fun setShowLikeHarmony(value: Boolean) = edit { it.putBoolean(Constants.PREF_LIKE_HARMONY.first, value) }

    /**
     * Uses a literal key and default instead of a Constants pair, and nothing in this object sets
     * it.
     */
    val favoritesUpdateDone: Boolean
        get() = preferences.getBoolean("favorites_update_done", false)
}
