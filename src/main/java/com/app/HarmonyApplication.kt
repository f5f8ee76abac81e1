package com.app

import com.app.features.util.AppPreferences
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class HarmonyApplication : Hilt_HarmonyApplication() {

    companion object {
        /**
         * The app's name as the server knows it; set in onCreate from R.string.app_name_server.
         */
        lateinit var appName: String

        /**
         * The running application, set first in onCreate; ApplicationModule reads the server base
         * URLs through it.
         */
        lateinit var instance: HarmonyApplication
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
        appName = getString(R.string.app_name_server)
        AppPreferences.init(this)
        // Firebase is set up from resource values instead of a google-services.json; a second
        // application in the same process (tests) reuses the app already set up.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(
            this,
            FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.google_app_id))
                .setApiKey(getString(R.string.google_api_key))
                .setProjectId(getString(R.string.project_id))
                .build()
        )
        // The Facebook share SDK, from the placeholder app id and client token the manifest names.
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
    }
}
