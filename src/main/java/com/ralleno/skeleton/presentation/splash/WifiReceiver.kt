/*
 * Asks the ConnectivityManager for the active network's capabilities on each call and reports
 * whether that network has internet capability, caching nothing.
 */
package com.ralleno.skeleton.presentation.splash

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Tells whether the device has a network with internet access now. */
class WifiReceiver @Inject constructor(@ApplicationContext private val context: Context) {

    fun isOnline(): Boolean {
        // A missing service and no active network both read as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
