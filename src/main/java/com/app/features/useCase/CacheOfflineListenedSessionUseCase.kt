/*
 * Records a session listened to while offline. It appends the item to the list kept in app
 * preferences and increments the achievement counter in the local database.
 */
package com.app.features.useCase

import android.content.Context

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.db.AppDatabase
import com.app.features.model.OfflineSessionListened
import com.app.features.util.AppPreferences

import javax.inject.Inject

class CacheOfflineListenedSessionUseCase @Inject constructor(private val context: Context) : UseCase<Unit, CacheOfflineListenedSessionUseCaseParams>() {
    override suspend fun run(params: CacheOfflineListenedSessionUseCaseParams): Either<Failure, Unit> {
        val sessions = mutableListOf<OfflineSessionListened>()
        // The stored list is copied into a new list and then written back whole, because the
        // preference is reassigned rather than mutated.
        sessions.addAll(AppPreferences.offlineSessionsIds)
        sessions.add(params.offlineSessionListened)
        AppPreferences.offlineSessionsIds = sessions

        AppDatabase.getDatabase(context).UserAchievementActivityDao().apply {
            addSession(1)
        }
        return Either.Right(Unit)
    }
}
