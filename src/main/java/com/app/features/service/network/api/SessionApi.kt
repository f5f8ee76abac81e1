/*
 * Declares Retrofit POST endpoints for the session catalog, listening progress, activity history,
 * streak actions and the book request. Each method sends its argument as the request body and
 * returns an unexecuted Call<ServerResponse> for the caller to run.
 */
package com.app.features.service.network.api

import com.app.features.model.AddSecondsBody
import com.app.features.model.AddSessionBody
import com.app.features.model.GetActivitiesBody
import com.app.features.model.GetAllCategoriesAndSessions
import com.app.features.model.SaveDayStreakWithShareCallBody
import com.app.features.model.ServerResponse
import com.app.features.model.UserAndAppInfoBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SessionApi {
    companion object {
        private const val GET_ALL_CATEGORIES_AND_SESSIONS = "sessions"
        private const val ADD_SESSION = "session/{id}/listened"
        private const val ADD_SECONDS = "user/seconds"
        private const val GET_ACTIVITIES = "user/activity"
        private const val ADD_FREEZE_STREAK = "user/add-freeze"
        private const val SAVE_DAY_STREAK_WITH_SHARE = "user/recover-streak-share"
        private const val SEND_BOOK_TO_MAIL = "get-book"
    }

    @POST(GET_ALL_CATEGORIES_AND_SESSIONS)
    fun getAllCategoriesAndSessions(@Body getAllCategoriesAndSessions: GetAllCategoriesAndSessions): Call<ServerResponse>

    @POST(ADD_SESSION)
    fun addUserSession(@Body addSessionBody: AddSessionBody, @Path("id") id: Int): Call<ServerResponse>

    @POST(ADD_SECONDS)
    fun addUserSecondsListen(@Body addSecondsBody: AddSecondsBody): Call<ServerResponse>

    @POST(GET_ACTIVITIES)
    fun getActivities(@Body getActivitiesBody: GetActivitiesBody): Call<ServerResponse>

    @POST(ADD_FREEZE_STREAK)
    fun addFreezeStreak(@Body userAndAppInfoBody: UserAndAppInfoBody): Call<ServerResponse>

    @POST(SAVE_DAY_STREAK_WITH_SHARE)
    fun saveDayStreakWithShare(@Body saveDayStreakWithShareCallBody: SaveDayStreakWithShareCallBody): Call<ServerResponse>

    /**
     * Uses SaveDayStreakWithShareCallBody as its body type, so the book request carries the same
     * fields as saveDayStreakWithShare.
     */
    @POST(SEND_BOOK_TO_MAIL)
    fun sendBookToMail(@Body sendBookBody: SaveDayStreakWithShareCallBody): Call<ServerResponse>

}
