/*
 * Drives the home screen by fetching popular sessions, free sessions, featured new sessions and
 * the user's feeling through use cases, and publishes each result into its own StateFlow. Each
 * fetch records Success or Failed in homeApiStatus and then calls checkApiStatus, which keeps
 * isLoading true until the popular, featured and feeling calls have all finished. getFailedCalls
 * reruns only the calls marked Failed. selectFeeling and the featured-session handlers send user
 * choices back and replace the affected lists with the server's answer. Calls that need an account
 * are skipped when AppPreferences reports no logged-in user.
 */
package com.app.features.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.app.core.exception.Failure
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.CategoryItem
import com.app.features.model.FeaturedNewSession
import com.app.features.model.FeelingTag
import com.app.features.model.InteractionType
import com.app.features.model.SessionItem
import com.app.features.model.TimeFrameType
import com.app.features.model.toSessionItem
import com.app.features.useCase.GetFeaturedNewSessionsUseCase
import com.app.features.useCase.GetFeelingUseCase
import com.app.features.useCase.GetFreeSessionsUseCase
import com.app.features.useCase.GetPopularCategoriesUseCase
import com.app.features.useCase.GetPopularSessionsUseCase
import com.app.features.useCase.SetFeaturedInteractionUseCase
import com.app.features.useCase.SetFeelingUseCase
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class HomeViewModel @Inject constructor(
    private val networkHandler: NetworkHandler,
    private val getPopularSessionsUseCase: GetPopularSessionsUseCase,
    private val getPopularCategoriesUseCase: GetPopularCategoriesUseCase,
    private val getFeaturedNewSessionsUseCase: GetFeaturedNewSessionsUseCase,
    private val setFeaturedInteractionUseCase: SetFeaturedInteractionUseCase,
    private val getFeelingUseCase: GetFeelingUseCase,
    private val setFeelingUseCase: SetFeelingUseCase,
    private val getFreeSessionsUseCase: GetFreeSessionsUseCase
) : BaseViewModel() {

    /**
     * Lists start empty so the UI can render before any callback arrives; each fetch replaces its
     * list wholesale rather than appending to it.
     */
    val popularSessions = MutableStateFlow<List<SessionItem>>(listOf())
    val freeSession = MutableStateFlow<List<SessionItem>>(listOf())
    val popularCategories = MutableStateFlow<List<CategoryItem>>(listOf())
    val featuredNewSessions = MutableStateFlow<List<FeaturedNewSession>>(listOf())
    /**
     * Stays FeelingTag.None until the server's current feeling arrives or the user picks one;
     * selectFeeling compares against this value.
     */
    val feeling = MutableStateFlow<FeelingTag>(FeelingTag.None)
    val suggestedSessions = MutableStateFlow<List<SessionItem>>(listOf())
    /**
     * Starts true so the screen shows loading from construction; within this class only
     * checkApiStatus ever sets it to false.
     */
    val isLoading = MutableStateFlow(true)
    /**
     * Time frame sent with the popular-sessions request; defaults to Week.
     */
    var topSessionsFilter = MutableStateFlow(TimeFrameType.Week)
    val homeApiStatus = MutableStateFlow(HomeApiStatus())
    /**
     * Refreshed from NetworkHandler.isConnected on every getHomeData call.
     */
    val hasInternet = MutableStateFlow(true)
    var oldFilter: TimeFrameType? by mutableStateOf(null)

    /**
     * value is true once a call has finished, whether it succeeded or failed, so the loading check
     * waits for completion rather than success.
     */
    enum class Status(val value: Boolean) {
        Initial(false),
        Success(true),
        Failed(true)
    }

    data class HomeApiStatus(
        val popularSessionsSuccess: Status = Status.Initial,
        val featuredNewSessionsSuccess: Status = Status.Initial,
        val feelingSuccess: Status = Status.Initial,
        val freeSessionSuccess: Status = Status.Initial,
    ) {
        /**
         * Statuses that checkApiStatus requires to be finished. Example: popular Success, featured
         * Failed, feeling Initial maps to true, true, false, so isLoading stays true until the
         * feeling call returns.
         */
        val values
            get() =
                listOf(
                    popularSessionsSuccess,
                    featuredNewSessionsSuccess,
                    feelingSuccess
                    // freeSessionSuccess is left out of the loading check
                )
    }

    /**
     * Runs once per instance, so the subscription check and the first load both happen at
     * construction.
     */
    init {
        checkSubscriptionAfterUpdate()
        getHomeData()
    }

    /**
     * When offline it returns before touching isLoading or starting any call, leaving every status
     * as it was. Statuses are not reset to Initial here, so results from an earlier run still
     * count toward the loading check.
     */
    fun getHomeData() {
        if (!networkHandler.isConnected()) {
            hasInternet.value = false
            return
        } else {
            hasInternet.value = true
        }
        isLoading.value = true
        getPopularSessions()
        getFreeSessions()
        fetchFeaturedNewSessions()
        fetchFeeling()
    }

    /**
     * Resends the current feeling so the suggested list is refreshed without changing the
     * selection.
     */
    fun reloadSuggestedSessions() {
        setFeeling()
    }

    /**
     * Each check reads the status as it stands now; calls still Initial or already Success are
     * left alone, and a call that fails again is marked Failed again by its own callback. Neither
     * isLoading nor hasInternet is changed here.
     */
    fun getFailedCalls() {
        if (homeApiStatus.value.featuredNewSessionsSuccess == Status.Failed) {
            fetchFeaturedNewSessions()
        }
        if (homeApiStatus.value.popularSessionsSuccess == Status.Failed) {
            getPopularSessions()
        }
        if (homeApiStatus.value.freeSessionSuccess == Status.Failed) {
            getFreeSessions()
        }
        if (homeApiStatus.value.feelingSuccess == Status.Failed) {
            fetchFeeling()
        }
    }

    /**
     * isLoading becomes false only when none of the three tracked statuses is still Initial.
     */
    fun checkApiStatus() {
        isLoading.value = !homeApiStatus.value.values.all { status -> status.value }
    }

    /**
     * A repeat of the current feeling is ignored, so tapping the selected tag sends no request.
     * The new value is stored first because setFeeling reads it from the flow.
     */
    fun selectFeeling(feeling: FeelingTag) {
        if (feeling != this.feeling.value) {
            this.feeling.value = feeling
            setFeeling()
        }
    }

    fun featuredSessionPlayed(session: FeaturedNewSession) {
        setFeaturedInteraction(session.featuredId, InteractionType.Interacted)
    }

    fun featuredSessionDismissed(session: FeaturedNewSession) {
        setFeaturedInteraction(session.featuredId, InteractionType.Dismissed)
    }

    fun setTimeFrame(timeFrame: TimeFrameType) {
        // This only stores the filter. getPopularSessions reads it when it next runs.
        topSessionsFilter.value = timeFrame
    }

    /**
     * topSessionsFilter is read at call time, so setTimeFrame must run first for a new filter to
     * apply. On failure the previous popularSessions list is kept.
     */
    fun getPopularSessions() {
        getPopularSessionsUseCase.invoke(topSessionsFilter.value) {
            it.fold(
                { failure ->
                    homeApiStatus.value = homeApiStatus.value.copy(popularSessionsSuccess = Status.Failed)
                    checkApiStatus()
                    logFailure(failure)
                },
                { sessions ->
                    popularSessions.value = sessions.sessions.map { session -> session.toSessionItem() }
                    homeApiStatus.value = homeApiStatus.value.copy(popularSessionsSuccess = Status.Success)
                    checkApiStatus()
                }
            )
        }
    }

    fun getFreeSessions() {
        getFreeSessionsUseCase.invoke(Unit) {
            it.fold(
                { failure ->
                    homeApiStatus.value = homeApiStatus.value.copy(freeSessionSuccess = Status.Failed)
                    checkApiStatus()
                    logFailure(failure)
                },
                { allFreeSessions ->
                    freeSession.value = allFreeSessions.sessions.map { session -> session.toSessionItem() }
                    // An empty free list counts as Failed, so getFailedCalls will request it
                    // again; this status does not affect isLoading.
                    homeApiStatus.value = homeApiStatus.value.copy(
                        freeSessionSuccess = if (allFreeSessions.sessions.isNotEmpty()) Status.Success else Status.Failed
                    )
                    checkApiStatus()
                }
            )
        }
    }

    /**
     * Fills popularCategories and only logs failures; it has no entry in homeApiStatus, so it
     * never affects loading or retries.
     */
    private fun fetchPopularCategories() {
        getPopularCategoriesUseCase.invoke(UseCase.None()) {
            it.fold(
                { failure ->
                    logFailure(failure)
                },
                { categories ->
                    popularCategories.value = categories.categories
                }
            )
        }
    }

    private fun fetchFeaturedNewSessions() {
        // Logged-out users send a null email.
        val email = if (AppPreferences.isUserLogged) AppPreferences.email else null
        getFeaturedNewSessionsUseCase.invoke(email) {
            it.fold(
                { failure ->
                    homeApiStatus.value = homeApiStatus.value.copy(featuredNewSessionsSuccess = Status.Failed)
                    checkApiStatus()
                    logFailure(failure)
                },
                { sessions ->
                    featuredNewSessions.value = sessions.featured
                    homeApiStatus.value = homeApiStatus.value.copy(featuredNewSessionsSuccess = Status.Success)
                    checkApiStatus()
                }
            )
        }
    }

    /**
     * Logged-out users get no request and the list stays as it is. On success the featured list
     * returned by the server replaces the current one; on failure the list is fetched again, which
     * also rewrites featuredNewSessionsSuccess.
     */
    private fun setFeaturedInteraction(featuredId: Int, interactionType: InteractionType) {
        if (!AppPreferences.isUserLogged) {
            return
        }

        setFeaturedInteractionUseCase.invoke(SetFeaturedInteractionUseCase.Params(featuredId, interactionType)) {
            it.fold(
                { failure ->
                    fetchFeaturedNewSessions() // reload featured sessions
                    logFailure(failure)
                },
                { sessions ->
                    featuredNewSessions.value = sessions.featured
                }
            )
        }
    }

    private fun fetchFeeling() {
        if (!AppPreferences.isUserLogged) {
            // Logged-out users have no feeling to load, so the status is marked Success at once;
            // otherwise it would stay Initial and keep isLoading true.
            homeApiStatus.value = homeApiStatus.value.copy(feelingSuccess = Status.Success)
            checkApiStatus()
            return
        }

        getFeelingUseCase.invoke(UseCase.None()) {
            it.fold(
                { failure ->
                    homeApiStatus.value = homeApiStatus.value.copy(feelingSuccess = Status.Failed)
                    checkApiStatus()
                    logFailure(failure)
                },
                { feeling ->
                    this.feeling.value = FeelingTag.fromValue(feeling.currentFeeling)
                    suggestedSessions.value = feeling.suggestedSessions.map { it.toSessionItem() }
                    homeApiStatus.value = homeApiStatus.value.copy(feelingSuccess = Status.Success)
                    checkApiStatus()
                }
            )
        }
    }

    /**
     * Sends feeling.value, the selection already stored. When logged out, the local selection
     * changes but the suggestions are not refreshed. A failure leaves suggestedSessions unchanged.
     */
    private fun setFeeling() {
        if (!AppPreferences.isUserLogged) {
            return
        }

        setFeelingUseCase.invoke(feeling.value) {
            it.fold(
                { failure ->
                    logFailure(failure)
                },
                { feeling ->
                    suggestedSessions.value = feeling.suggestedSessions.map { it.toSessionItem() }
                }
            )
        }
    }

    /**
     * Only ServerFailure is reported, and other failure types are dropped. The code and message
     * are written as Crashlytics log lines, then a bare Exception is recorded so those lines are
     * sent with a non-fatal report.
     */
    private fun logFailure(failure: Failure) {
        if (failure is Failure.ServerFailure) {
            FirebaseCrashlytics.getInstance().log(failure.code.toString())
            FirebaseCrashlytics.getInstance().log(failure.message.toString())
            FirebaseCrashlytics.getInstance().recordException(Exception())
        }
    }

    /**
     * Marks the user as subscribed if this app was previously paid for and the migration runs for the first time.
     */
    private fun checkSubscriptionAfterUpdate() {
        // The flag is only ever set to true here; an existing subscription is never cleared.
        if (Constants.previouslyPaidApps.contains("stopSmoking")) {
            if (AppPreferences.containsMigrationFirstTime) {
                AppPreferences.isUserSubscribed = true
            }
        }
    }
}
