/*
 * Request body carrying only the app name for the navigation drawer items call.
 */
package com.app.features.useCase

data class GetNavDrawerItemsRequest(val app_name: String)
