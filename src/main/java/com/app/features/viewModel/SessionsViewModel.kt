/*
 * Holds the screen state for sessions, categories, favourites and the user's listening
 * achievements, and keeps it in step with the server through injected use cases. At creation it
 * uploads queued offline listens and seconds, then loads all sessions and the favourites. Sessions
 * arrive as categories; they are flattened into one list and copied into the StateFlows,
 * `sessionState` and the shared `SessionDataCache`. The favourite calls share the `isFetching`
 * flag, so only one runs at a time. Offline listens wait in `AppPreferences` until a logged-in,
 * connected upload removes each one on success; `checkFreeze` stays 0 while any are queued.
 */
package com.app.features.viewModel

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.app.core.exception.Failure
import com.app.core.extension.makeToast
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.AddSecondsBody
import com.app.features.model.AddSessionBody
import com.app.features.model.AddUserSecondsListenResponse
import com.app.features.model.CategoryItem
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.FavoritesItem
import com.app.features.model.LoginBody
import com.app.features.model.OfflineSessionListened
import com.app.features.model.SessionItem
import com.app.features.model.SessionItemV2
import com.app.features.model.toSessionItem
import com.app.features.useCase.AddFavoritesUseCase
import com.app.features.useCase.AddSessionListenedUseCase
import com.app.features.useCase.AddUserAchievementActivityUseCase
import com.app.features.useCase.AddUserSecondsListenUseCase
import com.app.features.useCase.ClearActivityUseCase
import com.app.features.useCase.DeleteSessionFromDownloadsUseCase
import com.app.features.useCase.DeleteSessionItemFromDownloadsUseCase
import com.app.features.useCase.GetAllSessionsUseCase
import com.app.features.useCase.GetFavoritesUseCase
import com.app.features.useCase.GetUserAchievementActivityUseCase
import com.app.features.useCase.GetUserProfileUseCase
import com.app.features.useCase.InitalServerSyncUseCase
import com.app.features.useCase.InsertSessionInDownloadsUseCase
import com.app.features.useCase.RemoveFavoritesUseCase
import com.app.features.useCase.UpdateUserAchievementDayStreakUseCase
import com.app.features.useCase.UpdateUserAchievementSecondsListenedUseCase
import com.app.features.useCase.UpdateUserAchievementSessionsUseCase
import com.app.features.model.UserAchievementActivity
import com.app.features.util.AppPreferences
import com.app.features.util.SessionDataCache
import com.dokar.sheets.BottomSheetState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SessionsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getAllSessionsUseCase: GetAllSessionsUseCase,
    private val insertSessionInDownloadsUseCase: InsertSessionInDownloadsUseCase,
    private val deleteSessionFromDownloadsUseCase: DeleteSessionFromDownloadsUseCase,
    private val deleteSessionItemFromDownloadsUseCase: DeleteSessionItemFromDownloadsUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    internal val addUserAchievementActivityUseCase: AddUserAchievementActivityUseCase,
    private val getUserAchievementActivityUseCase: GetUserAchievementActivityUseCase,
    private val addSessionListenedUseCase: AddSessionListenedUseCase,
    private val addUserSecondsListenUseCase: AddUserSecondsListenUseCase,
    private val networkHandler: NetworkHandler,
    internal val updateUserAchievementDayStreakUseCase: UpdateUserAchievementDayStreakUseCase,
    internal val updateUserAchievementSessionsUseCase: UpdateUserAchievementSessionsUseCase,
    internal val updateUserAchievementSecondsListenedUseCase: UpdateUserAchievementSecondsListenedUseCase,
    private val addToFavoritesUseCase: AddFavoritesUseCase,
    private val removeFavoritesUseCase: RemoveFavoritesUseCase,
    private val getFavoritesUseCase: GetFavoritesUseCase,
    private val initalServerSyncUseCase: InitalServerSyncUseCase,
    internal val clearActivityUseCase: ClearActivityUseCase
) : BaseViewModel() {

    /**
     * The StateFlows below are written from use-case callbacks and read by observers; each
     * assignment replaces the whole value.
     */
    val sessionsList: MutableStateFlow<List<SessionItem>> = MutableStateFlow(emptyList())
    val categoryList: MutableStateFlow<List<CategoryItem>> = MutableStateFlow(emptyList())
    val userActivity: MutableStateFlow<UserAchievementActivity?> = MutableStateFlow(null)
    var dayStreakCanBeSavedWithShare: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val favoriteSessions: MutableStateFlow<List<SessionItem>> = MutableStateFlow(emptyList())

    /**
     * Shared by add, remove and get favourites: while true, add and remove return at once, and the
     * favourites failure handlers or a success reset it.
     */
    var isFetching: Boolean by mutableStateOf(false)
    /**
     * Stays true from the start of an upload until the last queued session's response, so a second
     * upload started meanwhile returns at once.
     */
    var isSyncingActivities: Boolean by mutableStateOf(false)

    var sessionState: SessionState by mutableStateOf(
        SessionState(
            bottomSheetState = BottomSheetState(),
            selectedSession = SessionItem(),
            selectedCategoryId = null,
            searchSavedInput = "",
            searchResultsSaved = null,
            sessionsFilter = mutableStateListOf(),
            filters = SnapshotStateList()
        )
    )
    var searchSavedInput: String = ""
    var searchResultsSaved: List<SessionItem> = emptyList()
    /**
     * Sent as `checkFreeze` in the profile request. It is 1 when no offline listens are queued and
     * 0 from queuing or upload until `addSessionListened` empties the queue.
     */
    internal var checkFreeze: Int = 1

    /**
     * Runs the upload before the loads, so queued listens and seconds start syncing before fresh
     * data is requested.
     */
    init {
        uploadOfflineSessionsAndSeconds()
        getAllSessions()
        getFavorites()
    }

    fun initalSync() {
        viewModelScope.launch {
            initalServerSyncUseCase(Unit)
        }
    }

    /**
     * Returns an empty list when no category has this id or the matching category has null
     * sessions.
     */
    fun getSessionsForCategory(categoryId: Int?): List<SessionItemV2> {
        return categoryList.value.find { it.id == categoryId }?.sessions.orEmpty()
    }

    /**
     * Falls back to 0 when no category matches.
     */
    fun getCategoryOrder(categoryId: Int?): Int {
        return categoryList.value.find { it.id == categoryId }?.order ?: 0
    }

    /**
     * Fetches all sessions, fills every list and cache, then calls `onSuccess`. On failure only
     * `handleFailure` runs and `onSuccess` is not called.
     */
    fun getAllSessions(onSuccess: () -> Unit = { }) {
        getAllSessionsUseCase(UseCase.None()) { result ->
            result.fold(::allSessionsFailureHandler) { list ->
                val categories = list.map {
                    // The copy keeps the category's own fields but takes its sessions from the
                    // outer item.
                    it.categoryItem.copy(
                        sessions = it.sessions
                    )
                }
                // Flattens in category order: categories with 3 and 2 sessions give 5 items, the
                // first category's 3 coming first.
                val sessions = categories.flatMap { it.sessions.orEmpty() }.map { it.toSessionItem() }
                // Clearing before `addAll` makes the cache hold only this fetch, with no items
                // left over from an earlier call.
                SessionDataCache.sessions.clear()
                SessionDataCache.sessions.addAll(sessions)
                sessionState.sessionsList.clear()
                sessionState.sessionsList.addAll(sessions)
                // Favourites are reloaded on each successful fetch, so favourite state follows the
                // new session list.
                getFavorites()


                this.categoryList.value = categories
                this.sessionsList.value = sessions

                // Called only after both flows hold the new data.
                onSuccess()
            }
        }
    }

    /**
     * Matches by id, so a different `SessionItem` instance with the same id counts as a favourite.
     */
    fun isFavorite(sessionItem: SessionItem): Boolean {
        return favoriteSessions.value.any { it.id == sessionItem.id }
    }

    /**
     * When offline, a toast is shown and `isFetching` is left unchanged; otherwise the item is
     * appended locally only after the server call succeeds.
     */
    fun addToFavorites(sessionItem: SessionItem) {
        if (!networkHandler.isConnected()) {
            makeToast(context, context.getString(com.app.R.string.no_internet_connection))
            return
        }

        // A tap while another favourite call is running is dropped without notice.
        if (isFetching) return

        isFetching = true
        addToFavoritesUseCase(FavoritesItem(session = sessionItem)) { result ->
            result.fold({
                addToFavoritesFailureHandler()
            }) {
                viewModelScope.launch {
                    isFetching = false
                    // Appends without checking for an existing entry with the same id.
                    favoriteSessions.value += sessionItem
                }
            }
        }
    }

    /**
     * Mirrors `addToFavorites`: same offline toast and `isFetching` gate, with a local removal on
     * success.
     */
    fun removeFavorites(sessionItem: SessionItem) {
        if (!networkHandler.isConnected()) {
            makeToast(context, context.getString(com.app.R.string.no_internet_connection))
            return
        }

        if (isFetching) return
        isFetching = true

        removeFavoritesUseCase(FavoritesItem(session = sessionItem)) { result ->
            result.fold({
                removeFavoritesFailureHandler()
            }) {
                viewModelScope.launch {
                    isFetching = false

                    // Removes the stored element whose id matches, not the passed instance; if
                    // none matches, the launch returns and the list stays as it was.
                    favoriteSessions.value -= favoriteSessions.value.find { it.id == sessionItem.id }
                        ?: return@launch
                }
            }
        }
    }

    /**
     * The use case yields a flow. Each emission replaces the favourites with its non-null entries'
     * sessions, and the first emission clears `isFetching`.
     */
    fun getFavorites() {
        isFetching = true
        getFavoritesUseCase(UseCase.None()) { result ->
            result.fold({
                getFavoritesFailureHandler()
            }, { sessionsFlow ->
                viewModelScope.launch {
                    sessionsFlow.collect { favorites ->
                        isFetching = false
                        favoriteSessions.value = favorites.filterNotNull().map { it.session }
                    }
                }
            })
        }
    }

    /**
     * The three download methods pass the item straight to their use cases and do not touch this
     * model's state.
     */
    fun insertSessionInDownloads(sessionItem: DownloadedSessionItem) {
        insertSessionInDownloadsUseCase.invoke(sessionItem)
    }

    fun deleteSessionFromDownloads(item: DownloadedSessionItem) {
        deleteSessionFromDownloadsUseCase.invoke(item)
    }

    fun deleteSessionItemFromDownloads(sessionItem: SessionItem) {
        deleteSessionItemFromDownloadsUseCase.invoke(sessionItem)
    }

    /**
     * Needs `AppPreferences.email` and `pass` set, because `!!` throws if either is null. On
     * failure it loads the locally stored achievements instead.
     */
    fun getUserProfile(appName: String) {
        Log.i("FFFF", AppPreferences.email.toString())
        Log.i("FFFF", appName)

        getUserProfileUseCase(
            LoginBody(
                AppPreferences.email!!,
                AppPreferences.pass!!,
                appName,
                checkFreeze = checkFreeze
            )
        ) {
            it.fold(
                {
                    getUserAchievementActivityProfile()
                },
                {
                    // A null response value leaves all state unchanged.
                    it.value?.let { streak ->
                        Log.i("AAAAAR", streak.toString())
                        // True only when a user is present and its flag equals 1.
                        AppPreferences.ignoreAchievements =
                            streak.user != null && streak.user.ignoreAchievements == 1
                        // Without a user, the stored id becomes an empty string.
                        AppPreferences.userId = (streak.user?.id ?: "").toString()
                        val useAchievement = streak.user?.let { user ->
                            UserAchievementActivity(
                                sessions = user.sessions_listened_count,
                                dayStreak = user.day_streak,
                                seconds = user.seconds_listened,
                                numStreakFreeze = user.freeze_num
                            )
                        }
                        // Set to null when the response has no user.
                        userActivity.value = useAchievement
                        Log.i("AAAAAR", streak.toString())
                        if (streak.user != null) {
                            // Stores the server values locally, then reloads them, so
                            // `userActivity` is also fed by the local observer.
                            useAchievement?.let { activity -> addUserAchievementActivityUseCase(activity) }
                            getUserAchievementActivityProfile()
                            // True when the server used one or more freezes.
                            streakFreezeUsed.value = streak.freezeNumUsed > 0
                            dayStreakCanBeSavedWithShare.value =
                                streak.dayStreakCanBeSavedWithShare


                            streak.user.let { user ->
                                AppPreferences.subscriptionExpDate = user.subscriptionEndDate
                            }

                            // The new freeze count is published only when the server reports an
                            // increase.
                            if (streak.freezeIncreased) {
                                streakFreezeIncreased.value = streak.freezeNum
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Each call adds another `observeForever` observer to the returned LiveData, and this code
     * never removes it. Every later change then overwrites `userActivity`.
     */
    internal fun getUserAchievementActivityProfile() {
        getUserAchievementActivityUseCase(UseCase.None()) { it.fold(::userAchievementActivityFailureHandler) { useAchievement ->
            useAchievement.observeForever { userActivity.value = it }
            Log.i("AAAAA", useAchievement.value.toString())
        } }
    }

    /**
     * Queues the listen in preferences and sets `checkFreeze` to 0 before trying to upload it.
     */
    fun addOfflineSession(offlineSession: OfflineSessionListened) {
        AppPreferences.offlineSessionsIds += offlineSession
        checkFreeze = 0

        uploadOfflineSessionsAndSeconds()
    }

    /**
     * Sends every queued listen and any offline seconds. It calls `onError` at once when the user
     * is not logged in or there is no connection, and the queue stays for a later call.
     */
    fun uploadOfflineSessionsAndSeconds(
        onSessionsUploaded: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        if (isSyncingActivities) return

        if (AppPreferences.isUserLogged && networkHandler.isConnected()) {
            isSyncingActivities = true
            val offlineSessionIds = AppPreferences.offlineSessionsIds
            if (offlineSessionIds.isNotEmpty()) {
                checkFreeze = 0
                // With three queued items, indices 0 and 1 are sent with 0 and no callbacks, and
                // index 2 is sent with 1. Only the last response clears `isSyncingActivities` and
                // reaches the caller.
                offlineSessionIds.forEachIndexed { index, sessionsListened ->
                    // Only the last upload asks the server to check the streak freeze
                    if (index == offlineSessionIds.lastIndex) {
                        addSessionListened(sessionsListened, 1, sessionsListened.progress, {
                            isSyncingActivities = false
                            onError()
                        }) {
                            isSyncingActivities = false
                            onSessionsUploaded()
                        }
                    } else {
                        addSessionListened(sessionsListened, 0, sessionsListened.progress)
                    }
                }
            } else {
                // With nothing queued, local activity is cleared and success is reported without
                // any server call.
                isSyncingActivities = false
                clearActivityUseCase(UseCase.None())
                onSessionsUploaded()
            }
            // Seconds are sent whenever the counter is non-zero, whether or not any sessions were
            // queued.
            if (AppPreferences.offlineSeconds != 0) {
                addSecondsToServer(AppPreferences.offlineSeconds)
            }
        } else {
            onError()
        }
    }

    private fun addSessionListened(
        session: OfflineSessionListened,
        check_freeze: Int,
        progress: Int,
        onError: () -> Unit = {},
        onSessionsUploaded: () -> Unit = {}
    ) {
        // Formats the listen time as "yyyy-MM-dd HH:mm:ss" in the default time zone, with English
        // locale digits and symbols.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        addSessionListenedUseCase(
            AddSessionListenedUseCase.Params(
                AddSessionBody(
                    AppPreferences.email ?: "",
                    AppPreferences.pass ?: "",
                    context.getString(com.app.R.string.app_name_server),
                    sdf.format(Date(session.millis)),
                    check_freeze,
                    progress = progress
                ), session.id
            )
        ) { it.fold({ failure -> onError(); handleFailure(failure) }) { addSessionResp ->
            val sessions = AppPreferences.offlineSessionsIds.toMutableList()
            if (sessions.contains(session)) {
                sessions.remove(session)
                AppPreferences.offlineSessionsIds = sessions
            }
            // Once the queue is empty, `checkFreeze` goes back to 1 and local activity is cleared.
            // A failed item stays queued for the next upload.
            if (sessions.isEmpty()) {
                checkFreeze = 1
                clearActivityUseCase(UseCase.None())
            }
            // The caller's callback runs before the day streak and listened count are stored and
            // before the freeze handling.
            onSessionsUploaded()
            updateUserAchievementDayStreakUseCase(addSessionResp.dayStreak)
            updateUserAchievementSessionsUseCase(addSessionResp.listenedCount)
            handleFreezeLogic(addSessionResp)
        } }
    }

    /**
     * Sends the whole stored seconds total in one request; only success resets it.
     */
    private fun addSecondsToServer(seconds: Int) {
        addUserSecondsListenUseCase(
            AddSecondsBody(
                AppPreferences.email ?: "",
                AppPreferences.pass ?: "",
                context.getString(com.app.R.string.app_name_server),
                seconds
            )
        ) { it.fold(::addSecondsFailureHandler, ::addSecondsSuccessHandler) }
    }

    /**
     * The next three failure handlers pass the failure to the shared `handleFailure`.
     */
    private fun allSessionsFailureHandler(failure: Failure) {
        handleFailure(failure)
    }

    /**
     * The favourite handlers end isFetching, which otherwise blocks every later add or remove.
     */
    private fun addToFavoritesFailureHandler() {
        isFetching = false
    }

    private fun removeFavoritesFailureHandler() {
        isFetching = false
    }

    private fun getFavoritesFailureHandler() {
        isFetching = false
    }

    /**
     * Used when the locally stored achievements cannot be loaded.
     */
    private fun userAchievementActivityFailureHandler(failure: Failure) {
        handleFailure(failure)
    }

    /**
     * On failure the seconds total is kept, so the next upload sends it again.
     */
    private fun addSecondsFailureHandler(failure: Failure) {
        handleFailure(failure)
    }

    /**
     * The server now holds the offline seconds, so they are cleared and not sent again.
     */
    private fun addSecondsSuccessHandler(response: AddUserSecondsListenResponse) {
        AppPreferences.offlineSeconds = 0
    }

}
