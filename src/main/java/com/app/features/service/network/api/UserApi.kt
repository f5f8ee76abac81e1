/*
 * Declares the account calls as POSTs. Each one sends a body model and returns a
 * Call<ServerResponse>, and it is up to the caller to execute that Call. LoginBody serves log-in,
 * sign-up, password reset and the profile read, while achievements, push tokens and deletion each
 * have their own body type.
 */
package com.app.features.service.network.api

import com.app.features.model.DeleteBody
import com.app.features.model.FcmTokenBody
import com.app.features.model.LoginBody
import com.app.features.model.ServerResponse
import com.app.features.model.SetAchievementBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * User account calls: e-mail log-in, sign-up, password reset, profile and settings. Paths have no
 * leading slash and resolve against the base URL path.
 */
interface UserApi {
    companion object {
        /**
         * Every path here sits under user/ and has no leading slash, so it is appended to the base
         * URL's path.
         */
        private const val LOGIN = "user/login"
        private const val REGISTER = "user/register"
        private const val FORGOT_PASSWORD = "user/forgot-password"
        private const val GET_USER_PROFILE = "user/profile"
        private const val SET_ACHIEVEMENT_STATUS = "user/achievement-status"
        private const val ADD_FCM_TOKEN = "user/fcm-token"
        private const val DELETE_USER_PROFILE = "user/delete"
    }

    @POST(LOGIN)
    fun login(@Body loginBody: LoginBody): Call<ServerResponse>

    /**
     * Registration and password reset reuse LoginBody; ForgotPasswordUseCase sends it with an
     * empty password.
     */
    @POST(REGISTER)
    fun register(@Body registerBody: LoginBody): Call<ServerResponse>

    @POST(FORGOT_PASSWORD)
    fun forgotPassword(@Body forgotPasswordBody: LoginBody): Call<ServerResponse>

    /**
     * The profile is fetched with a POST that carries LoginBody, so the credentials travel in the
     * body and not in the URL.
     */
    @POST(GET_USER_PROFILE)
    fun getUserProfile(@Body loginBody: LoginBody): Call<ServerResponse>

    @POST(SET_ACHIEVEMENT_STATUS)
    fun setAchievementStatus(@Body setAchievementBody: SetAchievementBody): Call<ServerResponse>

    @POST(ADD_FCM_TOKEN)
    fun addFcmToken(@Body fcmTokenBody: FcmTokenBody): Call<ServerResponse>

    @POST(DELETE_USER_PROFILE)
    fun deleteUserProfile(@Body deleteBody: DeleteBody): Call<ServerResponse>
}
