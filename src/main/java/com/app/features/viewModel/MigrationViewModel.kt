/*
 * Runs one-time migrations of legacy preference data into use-case-backed storage, and loads the
 * navigation drawer items. Each migration method checks its own done flag in AppPreferences,
 * inserts the matching sessions from the caller's list through an insert use case, and then sets
 * the flag so later calls skip the work. prepareNavDrawer fetches drawer items in viewModelScope,
 * caches them on success and falls back to the cache on failure. In both cases it publishes the
 * items to NavDrawerManager.navItems before calling a callback.
 */
package com.app.features.viewModel

import androidx.lifecycle.viewModelScope
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.features.model.ActivitySessionItem
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.SessionItem
import com.app.features.useCase.CacheNavDrawersItemUseCase
import com.app.features.useCase.DeleteAllDownloadedSessions
import com.app.features.useCase.GetCachedNavDrawerItemsUseCase
import com.app.features.useCase.GetNavDrawerItemsRequest
import com.app.features.useCase.GetNavDrawerItemsUseCase
import com.app.features.useCase.InsertSessionInActivityUseCase
import com.app.features.useCase.InsertSessionInDownloadsUseCase
import com.app.features.useCase.InsertSessionInPlaylistUseCase
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.NavDrawerManager
import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class MigrationViewModel @Inject constructor(
    private val insertSessionInPlaylistUseCase: InsertSessionInPlaylistUseCase,
    private val insertSessionInActivityUseCase: InsertSessionInActivityUseCase,
    private val insertSessionInDownloadsUseCase: InsertSessionInDownloadsUseCase,
    private val deleteAllDownloadedSessions: DeleteAllDownloadedSessions,
    private val getNavDrawerItemsUseCase: GetNavDrawerItemsUseCase,
    private val getCachedNavDrawerItemsUseCase: GetCachedNavDrawerItemsUseCase,
    private val cacheNavDrawersItemUseCase: CacheNavDrawersItemUseCase
): BaseViewModel() {

    fun firstTimeMigration(){
        // The legacy first-time value is copied into both firstRun and isFirstTimeInMain only
        // once, so values changed after the migration are not overwritten.
        if(AppPreferences.isMigrationFirstDone.not()){
            AppPreferences.firstRun = AppPreferences.migrationFirstTime
            AppPreferences.isFirstTimeInMain = AppPreferences.migrationFirstTime
            AppPreferences.isMigrationFirstDone = true
        }
    }

    fun prepareNavDrawer(
        appName: String,
        onAllFail: () -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            getNavDrawerItemsUseCase(GetNavDrawerItemsRequest(appName)) { either ->
                either.fold(
                    {
                        // Server request failed: fall back to the cached drawer items
                        getCachedNavDrawerItemsUseCase(Unit) {
                            // A failed cache read is ignored, so neither callback runs in that
                            // case. An empty cache publishes an empty list and calls onAllFail.
                            it.fold({}, { items ->
                                NavDrawerManager.navItems.value = items.map { it.toNavDrawerItem() }
                                if(items.isEmpty()) onAllFail()
                                else onSuccess()
                            })
                        }
                    },
                    {
                        NavDrawerManager.navItems.value = it.items
                        // Storing the fresh items gives the failure branch above something to show
                        // on a later failed request.
                        cacheNavDrawersItemUseCase(it.items.map { it.toNavDrawerCachedItem() })
                        onSuccess()
                    }
                )
            }
        }
    }

    fun playlistMigration(allSessionsList: List<SessionItem>){
        if(AppPreferences.isMigrationPlaylistDone.not()) {
            val playlistIds = AppPreferences.migrationPlaylistArray.orEmpty()
            val result: MutableList<String> = ArrayList()
            // The preference holds a JSON array of id strings. A parse error is only printed, and
            // result keeps any ids read before the failure.
            try {
                val array = JSONArray(playlistIds)
                val len = array.length()
                for (i in 0 until len) {
                    result.add(array.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if(result.isNotEmpty()) {
                // Positions follow the order of allSessionsList, not the stored order. The
                // pre-increment gives the first match 0 and the second 1.
                var positionToAdd = -1
                allSessionsList.forEach { session ->
                    if (result.contains(session.id?.toString())) {
                        insertSessionInPlaylistUseCase(
                            PlaylistSessionItem(
                                session,
                                ++positionToAdd,
                                0
                            )
                        )
                    }
                }
            }
        }
        // The flag is set outside the check, so a malformed or empty array is never retried.
        AppPreferences.isMigrationPlaylistDone = true
    }

    fun activityMigration(allSessionsList: List<SessionItem>){
        if(AppPreferences.isMigrationActivityDone.not()) {
            val activityIds = AppPreferences.migrationActivityIds()
            val activityDates = AppPreferences.migrationActivityDates()
            // Ids and dates are parallel lists. When their sizes differ, nothing is inserted, but
            // the flag below is still set.
            if(activityIds.isNotEmpty() && activityIds.size == activityDates.size) {
                allSessionsList.forEach {session ->
                    if (activityIds.contains(session.id?.toString())) {
                        // indexOf returns the first occurrence, so a duplicated id always uses its
                        // first date.
                        val indexOfActivity = activityIds.indexOf(session.id?.toString())
                        val date = try{
                            // A null parse result gives 0L, while a ParseException falls back to
                            // the current time.
                            Constants.activityTimeFormat.parse(activityDates[indexOfActivity])?.time ?: 0L
                        }catch (e: ParseException){
                            Date().time
                        }
                        insertSessionInActivityUseCase(ActivitySessionItem(session, date))
                    }
                }
            }
            AppPreferences.isMigrationActivityDone = true
        }
    }

    fun downloadsMigration(allSessionsList: List<SessionItem>){
        if(AppPreferences.isMigrationDownloadsDone.not()){
            allSessionsList.forEach{
                // A null session id is looked up as -1.
                if(AppPreferences.getIsFileDownloaded(it.id ?: -1)){
                    insertSessionInDownloadsUseCase(DownloadedSessionItem(it))
                }
            }
            AppPreferences.isMigrationDownloadsDone = true
        }
    }

    fun deleteOldDownloads(){
        if(AppPreferences.shouldDeleteOldIdDownloads){
            // Clears both the stored downloaded sessions and the saved download preferences.
            // Resetting the flag makes this run once each time the flag is set.
            deleteAllDownloadedSessions(UseCase.None())
            AppPreferences.deleteSavedDownloads()
            AppPreferences.shouldDeleteOldIdDownloads = false
        }
    }

}
