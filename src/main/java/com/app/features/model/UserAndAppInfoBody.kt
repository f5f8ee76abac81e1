/*
 * Carries email, password and app name; isNewSessionId defaults to 1.
 */
package com.app.features.model

data class UserAndAppInfoBody(
    var email: String,
    var password: String,
    var app_name: String,
    val isNewSessionId:Int=1
    )
