/*
 * Keeps listening progress and achievement counts in two sources: a local one that writes through
 * the achievement DAO, and a remote one that calls the session web service. Every method returns
 * an Either, with Right holding a result or None and Left holding a Failure. The seconds and
 * session uploads first check for a connection and a logged-in user. When they succeed, they copy
 * the totals the server returns into the local achievement row. When they cannot upload, they add
 * the amount locally so the stored counts still grow. Requests use execute(), so each call blocks
 * the calling thread until the response arrives.
 */
package com.app.features.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.R
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase.None
import com.app.core.platform.NetworkHandler
import com.app.features.db.AppDatabase
import com.app.features.model.AddSecondsBody
import com.app.features.model.AddSessionBody
import com.app.features.model.AddUserSecondsListenResponse
import com.app.features.model.AddUserSessionResponse
import com.app.features.model.GetActivitiesBody
import com.app.features.model.GetActivitiesBodyResponse
import com.app.features.model.SaveDayStreakWithShareCallBody
import com.app.features.model.UserAndAppInfoBody
import com.app.features.service.network.SessionService
import com.app.features.service.network.util.Parser
import com.app.features.model.UserAchievementActivity
import com.app.features.util.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.HttpURLConnection.HTTP_OK
import javax.inject.Inject

/**
 * Groups the two implementations with the contracts they fulfil; callers work through INetwork or
 * IDatabase.
 */
interface SessionRepository {

    /**
     * Each method forwards to the achievement DAO and wraps the outcome in Right with no try
     * block, so a DAO exception is thrown to the caller rather than returned as Left.
     */
    class Database @Inject constructor(@ApplicationContext private val context: Context, private val appDatabase: AppDatabase) : IDatabase {
        override fun getUserAchievementActivity() : Either<Failure, LiveData<UserAchievementActivity?>> {
            // Wraps the observable query without reading it, so the value reaches callers later
            // through LiveData observers.
            return Either.Right(appDatabase.UserAchievementActivityDao().getUserAchievementActivity())
        }

        override fun addUserAchievementActivity(userAchievementActivity: UserAchievementActivity): Either<Failure, None> {
            appDatabase.UserAchievementActivityDao().addUserAchievementActivity(userAchievementActivity)
            return Either.Right(None())
        }

        override fun updateSessions(sessionsNumber: Int): Either<Failure, None> {
            // Passes the number through as given; the remote session call uses this with the count
            // reported by the server.
            appDatabase.UserAchievementActivityDao().updateSessions(sessionsNumber)
            return Either.Right(None())
        }
        override fun updateDayStreak(dayStreak: Int): Either<Failure, None> {
            appDatabase.UserAchievementActivityDao().updateDayStreak(dayStreak)
            return Either.Right(None())
        }
        override fun updateSeconds(seconds: Int): Either<Failure, None> {
            appDatabase.UserAchievementActivityDao().updateSeconds(seconds)
            return Either.Right(None())
        }

        override fun updateFreezeStreakNum(num: Int): Either<Failure, None> {
            appDatabase.UserAchievementActivityDao().updateFreezeStreakNum(num)
            return Either.Right(None())
        }
    }

    /**
     * Online paths write to the database from AppDatabase.getDatabase(context), not an injected
     * instance, so results land in that shared database.
     */
    class Network @Inject constructor(
                                      @ApplicationContext private val context: Context,
                                      private val networkHandler: NetworkHandler, private val service: SessionService) : INetwork {
        override fun addUserSecondsListen(addSecondsBody: AddSecondsBody): Either<Failure, AddUserSecondsListenResponse> {
            // Both conditions must hold, so a logged-out user also takes the offline branch and
            // their seconds are still kept locally.
            return when (networkHandler.isConnected() && AppPreferences.isUserLogged) {
                true -> {
                    val response = service.addUserSecondsListen(addSecondsBody).execute()
                    val res = Parser.parseResponse<AddUserSecondsListenResponse>(response)
                    // Only a Right result touches the database, storing the total the server
                    // reports rather than the seconds just sent.
                    res.fold({

                    }, {
                        AppDatabase.getDatabase(context).UserAchievementActivityDao().updateSeconds(it.totalSecondsListened)
                    })
                    return  res
                }
                false -> {
                    // Offline: keep the seconds locally until they can be synced
                    AppPreferences.offlineSeconds += addSecondsBody.seconds
                    // Adds the same chunk to the local total as well; for example, 30 offline
                    // seconds raise both the preference counter and the stored total by 30.
                    AppDatabase.getDatabase(context).UserAchievementActivityDao().addSeconds(addSecondsBody.seconds)
                    // Left tells the caller the upload did not happen, even though the local state
                    // has already changed.
                    Either.Left(Failure.NetworkConnection)
                }
            }
        }

        override fun addUserSession(addSessionBody: AddSessionBody, id: Int): Either<Failure, AddUserSessionResponse> {
            return when (networkHandler.isConnected() && AppPreferences.isUserLogged) {
                true -> {
                    val response = service.addUserSession(addSessionBody, id).execute()
                    // The service body carries a JSON string in its body field, which Gson maps to
                    // the response type. A null body, a failed cast or malformed JSON all yield
                    // null, and caught exceptions are reported to Crashlytics.
                    val addSession = try {
                      if (response.body() != null) Gson().fromJson(response.body()?.body as String, AddUserSessionResponse::class.java) else null
                    }
                  catch (e: Exception) {
                      FirebaseCrashlytics.getInstance().recordException(e)
                      null
                  }
                    // Local counters follow the server whenever the body parses, before the HTTP
                    // status is looked at below.
                    if (addSession != null){
                        AppDatabase.getDatabase(context).UserAchievementActivityDao().updateSessions(addSession.listenedCount)
                        AppDatabase.getDatabase(context).UserAchievementActivityDao().updateDayStreak(addSession.dayStreak)
                    }
                    // A missing or unparsable body is checked first, then the status, so a parsed
                    // body with a non-2xx status still ends as ServerError.
                    if (addSession == null) Either.Left(Failure.ServerError)
                    else if (response.isSuccessful) Either.Right(addSession)
                    else Either.Left(Failure.ServerError)
                }
                false -> {
                    // When there is no connection or no login, one session is added locally and
                    // the body and id are not kept.
                    AppDatabase.getDatabase(context).UserAchievementActivityDao().addSession(1)
                    Either.Left(Failure.NetworkConnection)
                }

            }
        }

        override fun addFreezeStreak(): Either<Failure, None> {
            // The !! assertions throw NullPointerException when the stored email or password is
            // null, before any request is sent.
            val response = service.addFreezeStreak(
                    UserAndAppInfoBody(
                            email = AppPreferences.email!!,
                            password = AppPreferences.pass!!,
                            app_name = context.getString(R.string.app_name_server)
                    )
            ).execute()
            // Only status 200 counts as success, so a 201 becomes ServerFailure carrying that code
            // and the response message.
            return  if (response.code() == HTTP_OK) Either.Right(None())
            else Either.Left(Failure.ServerFailure(response.code(), response.message()))
        }

        override fun saveDayStreakWithShare(saveDayStreakWithShareCallBody: SaveDayStreakWithShareCallBody): Either<Failure, None> {
            return when (networkHandler.isConnected() && AppPreferences.isUserLogged) {
                true -> {
                    val response = service.saveDayStreakWithShare(saveDayStreakWithShareCallBody).execute()
                    if (response.isSuccessful) Either.Right(None())
                    else Either.Left(Failure.ServerError)
                }
                // When there is no connection or no login, this returns ServerError, whereas the
                // seconds and session calls return NetworkConnection.
                false -> Either.Left(Failure.ServerError)
            }

        }

        override fun sendBookToMale(sendBookBody: SaveDayStreakWithShareCallBody): Either<Failure, None> {
            // Inside run, isSuccessful is the response's 2xx check, and the body is never read.
            return  service.sendBookToMail(sendBookBody).execute().run {
                if (isSuccessful) Either.Right(None())
                else Either.Left(Failure.ServerError)
            }
        }

        override fun getActivities(getActivitiesBody: GetActivitiesBody): Either<Failure, GetActivitiesBodyResponse> {
            val response = service.getActivities(getActivitiesBody).execute()
            // Decoding follows addUserSession, but here the status is checked first, so the body
            // is parsed only for 2xx responses.
            return when (response.isSuccessful) {
                true -> {
                    val getActivities = try {
                        if (response.body() != null) Gson().fromJson(response.body()?.body as String, GetActivitiesBodyResponse::class.java) else null
                    }
                    catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }
                    if (getActivities == null) Either.Left(Failure.ServerError) else Either.Right(getActivities)
                }
                false -> {
                    Either.Left(Failure.ServerError)
                }
            }
        }

    }

    /**
     * Remote contract; each call is synchronous and returns its outcome as Either.
     */
    interface INetwork {
        fun addUserSecondsListen(addSecondsBody: AddSecondsBody): Either<Failure, AddUserSecondsListenResponse>
        fun addUserSession(addSessionBody: AddSessionBody, id: Int): Either<Failure, AddUserSessionResponse>
        fun addFreezeStreak(): Either<Failure, None>
        fun saveDayStreakWithShare(saveDayStreakWithShareCallBody: SaveDayStreakWithShareCallBody): Either<Failure, None>
        fun sendBookToMale(sendBookBody: SaveDayStreakWithShareCallBody): Either<Failure, None>
        fun getActivities(getActivitiesBody: GetActivitiesBody): Either<Failure, GetActivitiesBodyResponse>
    }
    /**
     * Local contract; only getUserAchievementActivity returns observable data, and the rest return
     * None once the DAO write returns.
     */
    interface IDatabase {
        fun getUserAchievementActivity() : Either<Failure, LiveData<UserAchievementActivity?>>
        fun addUserAchievementActivity(userAchievementActivity: UserAchievementActivity) : Either<Failure, None>
        fun updateSessions(sessionsNumber:Int): Either<Failure, None>
        fun updateDayStreak(dayStreak:Int): Either<Failure, None>
        fun updateSeconds(seconds:Int): Either<Failure, None>
        fun updateFreezeStreakNum(num:Int): Either<Failure, None>
    }
}
