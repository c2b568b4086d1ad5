/*
 * Hands out a random UUID that is kept in private preferences, so the same value comes back across
 * launches, and caches it in memory after the first read.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject

class UniqueDeviceIdProvider @Inject constructor(@ApplicationContext val context: Context) {

    private var uniqueID: String? = null

    /**
     * Synchronized so that concurrent first calls on this instance cannot each create and store a
     * different UUID.
     */
    @Synchronized
    fun getUniqueId(): String {
        if (uniqueID == null) {
            val sharedPrefs: SharedPreferences =
                context.getSharedPreferences(
                    PREF_UNIQUE_ID,
                    Context.MODE_PRIVATE
                )
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)

            // An empty stored string counts as missing, so a fresh UUID replaces it.
            if (uniqueID == null || uniqueID !!.isEmpty()) {
                uniqueID = UUID.randomUUID().toString()
                val editor = sharedPrefs.edit()
                editor.putString(PREF_UNIQUE_ID, uniqueID)
                // apply writes in the background, and the cached value is returned at once.
                editor.apply()
            }
        }

        return uniqueID !!
    }

    companion object {
        private const val PREF_UNIQUE_ID = "PREF_UNIQUE_DEVICE_ID"
    }
}
