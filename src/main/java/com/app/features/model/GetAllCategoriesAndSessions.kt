/*
 * Body with only an app name; the property name itself is the JSON key.
 */
package com.app.features.model

data class GetAllCategoriesAndSessions(
    val app_name: String,
)
