/*
 * Backs the playlist and player screens: it loads categories and sessions, keeps the open
 * playlist's sessions and details in LiveData, and writes each playlist edit to the local store
 * and to the server through use cases. Server-side playlist calls take the playlist from
 * `playlistInfo`, so that value must be loaded before renaming, deleting or adding sessions.
 * Listening progress is posted to the server. On failure it is kept locally and handed back to the
 * caller; on success it updates the achievement counters and may post a notification for a
 * sessions achievement that was just earned.
 */
package com.app.features.viewModel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.app.R
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.AchievementItem
import com.app.features.model.ActivitySessionItem
import com.app.features.model.AddSecondsBody
import com.app.features.model.AddSessionBody
import com.app.features.model.CategoryItem
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.LoginBody
import com.app.features.model.OfflineSessionListened
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.PlaylistSessionItemList
import com.app.features.model.SessionItem
import com.app.features.model.toSessionItem
import com.app.features.useCase.AddSessionListenedUseCase
import com.app.features.useCase.AddUserSecondsListenUseCase
import com.app.features.useCase.DeletePlaylistFromServer
import com.app.features.useCase.DeletePlaylistUseCase
import com.app.features.useCase.DeleteSessionFromPlaylistUseCase
import com.app.features.useCase.GetAllPlaylistsUseCase
import com.app.features.useCase.GetAllSessionsUseCase
import com.app.features.useCase.GetPlaylistSessionsByIdUseCase
import com.app.features.useCase.GetPlaylistUseCase
import com.app.features.useCase.GetUserProfileUseCase
import com.app.features.useCase.InsertSessionInActivityUseCase
import com.app.features.useCase.InsertSessionInDownloadsUseCase
import com.app.features.useCase.InsertSessionInPlaylistUseCase
import com.app.features.useCase.RenamePlaylistUseCase
import com.app.features.useCase.UpdatePlaylistNameUseCase
import com.app.features.useCase.UpdatePlaylistNameUseCaseParams
import com.app.features.useCase.UpdatePlaylistSessionsToServerUseCase
import com.app.features.useCase.UpdateSessionInPlaylistUseCase
import com.app.features.useCase.UpdateUserAchievementDayStreakUseCase
import com.app.features.useCase.UpdateUserAchievementSecondsListenedUseCase
import com.app.features.useCase.UpdateUserAchievementSessionsUseCase
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.view.activity.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The application context is used only by showNotification, to build and post achievement
 * notifications.
 */
class PlaylistViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getPlaylistUseCase: GetPlaylistUseCase,
    private val getSessionsUseCase: GetAllSessionsUseCase,
    private val insertSessionInPlaylistUseCase: InsertSessionInPlaylistUseCase,
    private val deleteSessionFromPlaylistUseCase: DeleteSessionFromPlaylistUseCase,
    private val updateSessionInPlaylistUseCase: UpdateSessionInPlaylistUseCase,
    private val insertSessionInDownloadsUseCase: InsertSessionInDownloadsUseCase,
    private val insertSessionInActivityUseCase: InsertSessionInActivityUseCase,
    private val addUserSecondsListenUseCase: AddUserSecondsListenUseCase,
    private val addSessionListenedUseCase: AddSessionListenedUseCase,
    private val updateUserAchievementDayStreakUseCase: UpdateUserAchievementDayStreakUseCase,
    private val updateUserAchievementSessionsUseCase: UpdateUserAchievementSessionsUseCase,
    private val updateUserAchievementSecondsListenedUseCase: UpdateUserAchievementSecondsListenedUseCase,
    private val renamePlaylistUseCase: RenamePlaylistUseCase,
    private val deletePlaylistUseCase: DeletePlaylistUseCase,
    private val deletePlaylistFromServer: DeletePlaylistFromServer,
    private val getAllPlaylistsUseCase: GetAllPlaylistsUseCase,
    private val getPlaylistSessionsByIdUseCase: GetPlaylistSessionsByIdUseCase,
    private val updatePlaylistNameUseCase: UpdatePlaylistNameUseCase,
    private val updatePlaylistSessionsToServerUseCase: UpdatePlaylistSessionsToServerUseCase,
    private val networkHandler: NetworkHandler,
    private val getUserProfileUseCase: GetUserProfileUseCase
) : BaseViewModel() {

    // Starts at 1; incRepeatCounter keeps it within 1 to 30.
    val repeatCounter = MutableLiveData<Int>().apply {
        value = 1
    }

    val playlistInfo = MediatorLiveData<PlaylistItem>()
    val playlist = MediatorLiveData<List<PlaylistSessionItem>>()
    // The LiveData currently attached to `playlist`, kept so that the next getPlaylistById can
    // detach it before attaching its own.
    private var playlistSource: LiveData<List<PlaylistSessionItem>>? = null
    // The sessions of every category in one list, in category order.
    val allSessionsList = MediatorLiveData<List<SessionItem>>()
    // Replaced with a new state list on each load rather than updated in place.
    var categories: SnapshotStateList<CategoryItem> = mutableStateListOf()
    var lastId = 0
    var sessionForLaterPlay: SessionItem? = null
    // Wraps after 30: for example, 30 increments to 31, which becomes 1. A null value stays null
    // because the let block never runs.
    fun incRepeatCounter() {
        repeatCounter.value = repeatCounter.value?.inc()?.let {
            if (it == 31) {
                1
            } else {
                it
            }
        }
    }

    val playlistAddingList = mutableListOf<PlaylistSessionItem>()

    // Each category item is copied with its sessions attached, and all sessions are then
    // flattened. A session listed under two categories therefore appears twice in allSessionsList.
    fun getAllSessions() {
        getSessionsUseCase(UseCase.None()) {
            it.fold(::handleFailure) { dbCategories ->
                categories = dbCategories.map { category ->
                    category.categoryItem.copy(sessions = category.sessions)
                }.toMutableStateList()

                allSessionsList.value = categories.map { category ->
                    category.sessions.map { session ->
                        session.toSessionItem()
                    }
                }.flatten()
            }
        }
    }

    // After this, every later change in the stored sessions of that playlist flows into `playlist`
    // until a different id is loaded.
    fun getPlaylistById(id: Int) {
        getPlaylistSessionsByIdUseCase.invoke(id) {
            it.fold(
                ::handleFailure
            ) { sessions ->
                // The previously opened playlist's source is dropped, so only this one is shown.
                playlistSource?.let { source -> playlist.removeSource(source) }
                playlistSource = sessions
                playlist.addSource(sessions) { list -> playlist.value = list }
            }
        }
    }

    // Sets the value directly without detaching the current source, so that source's next emission
    // overwrites it.
    fun setPlaylist(newPlaylist: PlaylistSessionItemList) {
        playlist.value = newPlaylist.sessionItems
    }

    // Each session is inserted locally and appended after the existing ones, and the combined list
    // is then sent to the server. Nothing happens when no playlist is loaded. `playlist` is not
    // assigned here, and the server step is skipped when `playlistInfo` is null.
    fun addSessionsToPlaylist(list: List<PlaylistSessionItem>) {
        val tempPlaylist = playlist.value
        if (tempPlaylist != null) {
            val newPlaylist = mutableListOf<PlaylistSessionItem>().apply { addAll(tempPlaylist) }
            for (session in list) {
                newPlaylist.add(session)
                // The result of each insert is only logged.
                insertSessionInPlaylistUseCase.invoke(session) {
                    it.fold({
                        Log.d("AAAAAA",it.toString())
                    },{
                        Log.d("AAAAAA",it.toString())
                    })
                }

            }
            playlistInfo.value?.let { playlistItem ->
                updatePlaylistSessionsToServerUseCase(
                    PlaylistSessionItemList(
                        playlistItem,
                        newPlaylist
                    )
                )
            }


        }

    }

    // Picks the stored playlist whose id matches `playlistInfo`. It expects such a playlist to
    // exist, because first() throws when nothing matches.
    fun updatePlaylistFromDatabase() {
        getAllPlaylistsUseCase.invoke(UseCase.None()) {
            it.fold(::handleFailure) {
                playlist.value =
                    it.filter { list -> list.playlistItem.id == playlistInfo.value?.id }
                        .first().sessionItems
            }
        }
    }


    // The new entry takes the current highest order number, not one above it. For example, orders
    // 1, 2, 5 give it 5.
    fun addSessionInPlaylist(sessionItem: SessionItem, playlistId: Int) {
        insertSessionInPlaylistUseCase.invoke(
            PlaylistSessionItem(
                sessionItem,
                getLastNumberInOrders(),
                playlistId
            )
        )
    }

    // Returns 0 when the playlist is empty or not loaded. Otherwise it sorts by order and takes
    // the last: orders [3, 1, 2] sort to [1, 2, 3] and give 3.
    fun getLastNumberInOrders(): Int {
        return if (playlist.value?.isNotEmpty() == true) {
            playlist.value?.sortedBy { it.orderInPlaylist }?.last()!!.orderInPlaylist
        } else 0
    }

    // Matches by id, so every entry sharing that id is dropped. The server gets the filtered list
    // first, then `playlist` is filtered, then the local row is deleted. Both `playlistInfo` and
    // `playlist` must be loaded.
    fun deleteSessionFromPlaylist(session: PlaylistSessionItem) {
        updatePlaylistSessionsToServerUseCase.invoke(
            PlaylistSessionItemList(
                playlistInfo.value!!,
                playlist.value!!.filter {
                    it.id != session.id
                }
            )
        )
        playlist.value = playlist.value?.filter {
            it.id != session.id
        }
        deleteSessionFromPlaylistUseCase(session)
    }

    fun renamePlaylist(
        newName: String,
        onError: (String) -> Unit = {}
    ) {
        // Changes the name on the existing object, which by itself does not notify observers.
        playlistInfo.value?.apply {
            name = newName
        }
        // Assigning the same object again makes observers of `playlistInfo` see the new name.
        playlistInfo.value = playlistInfo.value
        playlistInfo.value?.let {
            // The server addresses the playlist by externalId, while the local store takes the
            // whole item.
            updatePlaylistNameUseCase(UpdatePlaylistNameUseCaseParams(newName, it.externalId))
            renamePlaylistUseCase(it)
        }
    }

    // Nothing happens when no playlist is loaded. onDeleted is called from the local delete's
    // result callback, which ignores whether that delete succeeded.
    fun deletePlaylist(onDeleted: () -> Unit = {}) {
        playlistInfo.value?.let {
            deletePlaylistFromServer.invoke(it.externalId)
            deletePlaylistUseCase(it) { onDeleted() }
        }
    }

    // Deletes locally only the first entry wrapping an equal session. Neither `playlist` nor the
    // server list is changed here.
    fun deleteSessionFromPlaylist(sessionItem: SessionItem) {
        playlist.value?.let { list ->
            list.firstOrNull { it.sessionItem == sessionItem }?.let { playlistSession ->
                deleteSessionFromPlaylistUseCase(playlistSession)
            }
        }
    }

    fun updateSessionInDB(session: PlaylistSessionItem) {
        updateSessionInPlaylistUseCase.invoke(session)
    }

    // Uses the playlist passed in rather than `playlistInfo`, so it works before that value is
    // loaded.
    fun updateListOrderOnServer(sessionsList: List<PlaylistSessionItem>, playlist: PlaylistItem) {
        updatePlaylistSessionsToServerUseCase.invoke(
            PlaylistSessionItemList(
                playlist,
                sessionsList
            )
        )

    }

    fun insertSessionInDownloads(sessionItem: DownloadedSessionItem) {
        insertSessionInDownloadsUseCase.invoke(sessionItem)
    }

    // Progress above 100 is capped, so 130 is stored as 100. The entry is stamped with the current
    // time and flagged as not synced.
    fun insertSessionInActivity(sessionItem: SessionItem, percent: Int) {

        insertSessionInActivityUseCase.invoke(
            ActivitySessionItem(
                sessionItem,
                Date().time,
                if (percent > 100) 100 else percent
            ).apply {
                isSynced = false
            })

    }

    fun sendListenSessionToServer(
        sessionItem: SessionItem,
        appName: String,
        progress: Int,
        addOfflineSession: (OfflineSessionListened) -> Unit
    ) {
        // Formats in the device's time zone, with an English locale so that the digits stay ASCII.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // Requires a stored email and password and a session id, since each is read with !!.
        addSessionListenedUseCase(
            AddSessionListenedUseCase.Params(
                AddSessionBody(
                    AppPreferences.email!!,
                    AppPreferences.pass!!,
                    appName,
                    sdf.format(Date()),
                    progress = progress
                ), sessionItem.id!!
            )
        ) {
            it.fold({
                // Keep the listen locally so it can be sent once the server is reachable
                insertSessionInActivity(sessionItem, progress)
                addOfflineSession.invoke(
                    OfflineSessionListened(
                        sessionItem.id!!, System
                            .currentTimeMillis(), progress
                    )
                )
            }, {
                // Records the listened count the server returns.
                updateUserAchievementSessionsUseCase(it.listenedCount)
                // Notifies the sessions achievement that this listen has just earned, as the
                // server's profile lists it.
                val listenedCount = it.listenedCount
                if (!AppPreferences.ignoreAchievements) getUserProfileUseCase(LoginBody(AppPreferences.email!!, AppPreferences.pass!!, appName)) { profile ->
                    profile.fold(::handleFailure) { response ->
                        val earned = response.value?.user?.achievement_ids.orEmpty().map { earned -> earned.id }
                        // Notifies only achievements of type id 1 whose value equals the new count
                        // and which the profile lists as earned. With a count of 10, an
                        // achievement valued 10 matches but one valued 5 does not, so older
                        // achievements are not announced again. The whole check is skipped when
                        // ignoreAchievements is set.
                        response.value?.all_achievements.orEmpty()
                            .filter { a -> a.achievement_type_id == 1 && a.value == listenedCount && a.id in earned }
                            .forEach { a -> showNotification(AchievementItem(a.id, a.achievement_type_id, a.name, a.image_small_url, a.image_big_url, a.description, 100, "${a.value}/${a.value}", "Completed")) }
                    }
                }
            })


        }
    }

    // Sends empty strings when no credentials are stored. On success the server's total seconds
    // feed the seconds-listened achievement.
    fun addSecondsToServer(seconds: Int, appName: String) {
        addUserSecondsListenUseCase(
            AddSecondsBody(
                AppPreferences.email ?: "",
                AppPreferences.pass ?: "",
                appName,
                seconds
            )
        ) {
            it.fold(::handleFailure) {
                updateUserAchievementSecondsListenedUseCase(it.totalSecondsListened)
            }
        }
    }

    private fun showNotification(achievementItem: AchievementItem) {

        // Opens MainActivity with the achievement attached, on top of MainActivity's declared
        // parent stack.
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        resultIntent.putExtra(Constants.NOTIFICATION_ACHIEVEMENT, achievementItem)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(resultIntent)
        // The achievement id is the request code, and FLAG_UPDATE_CURRENT replaces the extras of
        // an earlier intent for the same achievement. From Android 12 the intent is mutable; below
        // that it is immutable.
        val resultPendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                stackBuilder.getPendingIntent(
                    achievementItem.id,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                stackBuilder.getPendingIntent(
                    achievementItem.id,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        // The channel given here is replaced by Constants.NOTIFICATION_CHANNEL_ID on Android 8 and
        // later.
        val builder = NotificationCompat.Builder(context, "default")
        builder
            .setContentTitle(achievementItem.name)
            .setContentText("Congratulations, you have achieved the ${achievementItem.name} level of Harmony")
            .setContentIntent(resultPendingIntent)
            .setSmallIcon(R.drawable.icon_small)
            .setColor(context.resources.getColor(R.color.colorPrimary))
            .setAutoCancel(true)
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created on every call. Creating a channel that already exists does not
        // reset the settings the user has chosen for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(
                    Constants.NOTIFICATION_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_HARMONY",
                    importance
                )

            builder.setChannelId(Constants.NOTIFICATION_CHANNEL_ID)
            mNotificationManager.createNotificationChannel(channel)
        }
        // Using the achievement id as the notification id means a repeat notification for the same
        // achievement replaces the earlier one.
        mNotificationManager.notify(achievementItem.id, builder.build())
    }
}
