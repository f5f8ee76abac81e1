/*
 * Declares the Retrofit endpoints for the home screen and side menu. Each method sends a POST to a
 * path relative to the client's base URL and passes its argument as the request body through the
 * configured converter. It returns an unexecuted Call<ServerResponse>, which the caller must run
 * with execute or enqueue. The resulting Response<ServerResponse> has the shape that Parser's
 * methods accept.
 */
package com.app.features.service.network.api

import com.app.features.model.GetFeaturedNewSessionsBody
import com.app.features.model.GetFeelingBody
import com.app.features.model.GetFreeSessionsRequest
import com.app.features.model.GetPopularSessionsCategoriesBody
import com.app.features.model.ServerResponse
import com.app.features.model.SetFeaturedInteractionBody
import com.app.features.model.SetFeelingBody
import com.app.features.useCase.GetNavDrawerItemsRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeApi {
    companion object {
        /**
         * None of these paths starts with a slash, so Retrofit appends each one to the base URL's
         * path instead of replacing that path.
         */
        private const val GET_NAV_DRAWER_ITEMS = "side-menu"
        private const val GET_FEELING = "home/feeling"
        private const val SET_FEELING = "home/set-feeling"
        private const val GET_FREE_SESSIONS = "home/free-sessions"
        private const val GET_POPULAR_CATEGORIES = "home/popular-categories"
        private const val GET_POPULAR_SESSIONS = "home/popular-sessions"
        private const val GET_FEATURED_NEW_SESSIONS = "home/featured-sessions"
        private const val SET_FEATURED_INTERACTION = "home/featured-interaction"
    }

    @POST(GET_NAV_DRAWER_ITEMS)
    fun getNavDrawerItems(
        @Body getNavDrawerItemsRequest: GetNavDrawerItemsRequest?
    ): Call<ServerResponse>

    @POST(GET_FEELING)
    fun getFeeling(@Body getFeelingBody: GetFeelingBody): Call<ServerResponse>

    @POST(SET_FEELING)
    fun setFeeling(@Body setFeelingBody: SetFeelingBody): Call<ServerResponse>

    @POST(GET_FREE_SESSIONS)
    fun getFreeSessions(@Body getFreeSessionsRequest: GetFreeSessionsRequest): Call<ServerResponse>

    /**
     * Popular categories and popular sessions use the same body type, so one
     * GetPopularSessionsCategoriesBody can be built and sent to either endpoint.
     */
    @POST(GET_POPULAR_CATEGORIES)
    fun getPopularCategories(@Body getPopularCategoriesBody: GetPopularSessionsCategoriesBody): Call<ServerResponse>

    @POST(GET_POPULAR_SESSIONS)
    fun getPopularSessions(@Body getPopularSessionsBody: GetPopularSessionsCategoriesBody): Call<ServerResponse>

    @POST(GET_FEATURED_NEW_SESSIONS)
    fun getFeaturedNewSessions(@Body getFeaturedNewSessionsBody: GetFeaturedNewSessionsBody): Call<ServerResponse>

    @POST(SET_FEATURED_INTERACTION)
    fun setFeaturedInteraction (@Body setFeaturedInteractionBody: SetFeaturedInteractionBody) : Call <ServerResponse>
}
