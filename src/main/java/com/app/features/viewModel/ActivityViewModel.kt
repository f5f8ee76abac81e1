/*
 * Builds an activity list by merging locally stored sessions with sessions from the server, then
 * pages more server results onto it. getActivityList is the entry point: it resets paging,
 * attaches the local LiveData to the activityList mediator, and on each local emission either
 * fetches server page 0 (online) or reuses cachedActivities (offline). refresh wraps that reload
 * with the isRefreshing flag, while loadNextPage and getActivitiesPage append later server pages,
 * guarded by the Compose-backed state.
 */
package com.app.features.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.ActivitySessionItem
import com.app.features.useCase.GetActivitiesServerUseCase
import com.app.features.useCase.GetActivityUseCase
import com.app.features.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ActivityViewModel @Inject constructor(
    private val getActivityUseCase: GetActivityUseCase,
    private val getActivitiesServerUseCase: GetActivitiesServerUseCase,
    private val networkHandler: NetworkHandler
) : BaseViewModel() {

    /**
     * Fed by one local source at a time; both the merge callbacks and the paging code post into
     * it.
     */
    val activityList = MediatorLiveData<List<ActivitySessionItem>>()
    /**
     * Holds the server items from the latest page 0 fetch so the offline merge can still show
     * them; later pages are not added here.
     */
    val cachedActivities: MutableList<ActivitySessionItem> = mutableListOf()
    /**
     * Kept so the next reload can detach the old source from activityList.
     */
    private var activitySource: LiveData<List<ActivitySessionItem>>? = null

    /**
     * onDone runs once the local query result is handled, before any server response arrives.
     */
    fun getActivityList(onDone: () -> Unit = {}) {
        shouldShowReload.value = AppPreferences.offlineSessionsIds.isNotEmpty()
        resetState()
        viewModelScope.launch {
            getActivityUseCase(UseCase.None()) {
                it.fold(
                    {
                        shouldShowReload.value = AppPreferences.offlineSessionsIds.isNotEmpty()
                        onDone()
                    },
                    { liveData ->
                        // The previous reload's source is dropped, so each local emission is
                        // merged once.
                        activitySource?.let { source -> activityList.removeSource(source) }
                        activitySource = liveData
                        // Connectivity is checked once per reload, so the chosen merge branch
                        // stays fixed until getActivityList runs again.
                        if (networkHandler.isConnected()) {
                            activityList.addSource(liveData) { list ->
                                getActivitiesServerUseCase(
                                    0
                                ) {
                                    // Each local emission triggers a fresh page 0 fetch and
                                    // replaces the whole list, so pages appended by
                                    // getActivitiesPage are replaced by local items plus page 0.
                                    it.fold(::handleFailure) {
                                        val newList = it.activity.map { item ->
                                            val activityItem = item.toActivitySessionItem()
                                            activityItem.isSynced = true
                                            activityItem
                                        }
                                        val totalList = list + newList
                                        activityList.postValue( totalList.sortedByDescending { it.timePlayed })
                                        cachedActivities.clear()
                                        cachedActivities.addAll(newList)
                                    }
                                }
                            }
                        } else {
                            // Offline: local sessions merged with the last sessions fetched from the server
                            activityList.addSource(liveData) {
                                val cleanList = it.toMutableList()
                                // The descending sort is stable, so this reversed order survives
                                // only among items with equal timePlayed.
                                cleanList.reverse()
                                activityList.postValue( (cleanList + cachedActivities).sortedByDescending { it.timePlayed })
                            }
                        }
                        shouldShowReload.value = AppPreferences.offlineSessionsIds.isNotEmpty()
                        onDone()
                    }
                )
            }
        }
    }

    val isRefreshing = MutableStateFlow(false)

    val shouldShowReload = MutableStateFlow(false)
    /**
     * The refreshing flag clears 500 ms after onDone, which follows the local query, not the
     * server merge.
     */
    fun refresh() {
        isRefreshing.value = true
        getActivityList {
            viewModelScope.launch {
                delay(500)
                isRefreshing.value = false
            }
        }
    }

    fun loadNextPage(itemIndex: Int) {
        // Repeated calls for the same index are ignored, and after resetState index 0 is ignored
        // too. Example: from page 0, loadNextPage(19) sets page 1 and fetches it; a second call
        // with 19 returns here.
        if (itemIndex == state.lastLoadedIndex) {
            return
        }
        if (state.isLoading || state.endReached) return
        state = state.copy(
            lastLoadedIndex = itemIndex,
            page = state.page + 1,
        )
        getActivitiesPage(state.page)
    }

    private fun getActivitiesPage(page: Int) {
        // When offline nothing is fetched and isLoading is left unchanged.
        if (networkHandler.isConnected()) {
            viewModelScope.launch {
                state = state.copy(
                    isLoading = true
                )
                getActivitiesServerUseCase(page) {
                    it.fold(
                        {
                            state = state.copy(
                                isLoading = false
                            )
                            handleFailure(it)
                        },
                        {
                            val currentData = activityList.value
                            // If activityList has no value yet, newData is null and an empty list
                            // is posted instead of the page.
                            val newData = currentData?.plus(
                                it.activity.map {
                                    val activityItem = it.toActivitySessionItem()
                                    activityItem.isSynced = true
                                    activityItem
                                }
                            )
                            activityList.postValue(newData ?: mutableListOf())
                            // An empty server page sets endReached, so loadNextPage stops fetching
                            // until resetState clears it.
                            state = state.copy(
                                endReached = it.activity.isEmpty(),
                                isLoading = false
                            )
                        }
                    )
                }
            }
        }
    }


    /**
     * Compose state, so each copy assignment is observed by the UI.
     */
    var state by mutableStateOf(ActivitiesState())

    /**
     * Called at the start of every reload so paging restarts from page 0 with no end reached.
     */
    fun resetState() {
        state = state.copy(
            isLoading = false,
            endReached = false,
            lastLoadedIndex = 0,
            page = 0
        )
    }
}
