/*
 * Reports connectivity by asking the system ConnectivityManager, reached through the application
 * context, about the active network.
 */
package com.app.core.platform

import android.content.Context
import android.net.ConnectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Tells whether the device has a connected network.
 */
class NetworkHandler @Inject constructor(@ApplicationContext private val context: Context) {
    fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A device with no active network gets false from the null check, as does a network that
        // is present but not connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
