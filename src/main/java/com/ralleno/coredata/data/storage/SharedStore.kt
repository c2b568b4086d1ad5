/*
 * Keeps calendar event records and an app version string in a private SharedPreferences file.
 * Events are stored as one Gson JSON object keyed by a Long event id. Lookup and removal both read
 * the whole map, and removal writes it back in full.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.EventCalendar
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharedStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val sharedStore: SharedPreferences = context.getSharedPreferences("shared_store", Context.MODE_PRIVATE)

    fun getCalendarEvent(
        title: String?,
        id: Long,
        dateStart: String
    ): Long {
        // find the stored event id matching title, start date and element id
        for ((key, value) in getCalendarEvents().entries) {
            // Title, start text and element id must all match. The key of the first matching entry
            // in map iteration order is returned, or -1 if none matches.
            if (value.title == title && value.dateStart == dateStart && value.idElement.toLong() == id)
                return key
        }

        return -1
    }

    fun getCalendarEvents(): HashMap<Long, EventCalendar> {
        val gson = Gson()
        val type = object : TypeToken<HashMap<Long, EventCalendar>?>() {}.type
        // JSON object keys are text, and the TypeToken is what lets Gson turn them back into Long
        // keys. When nothing is stored, the result is an empty map.
        return gson.fromJson(sharedStore.getString("calendar_events", null), type) ?: HashMap()
    }

    fun removeCalendarEvent(eventID: Long) {
        val calendarEvents = getCalendarEvents() ?: return
        // Removing an id that is not present leaves the map unchanged, but it is still written
        // back.
        calendarEvents.remove(eventID)
        val gson = Gson()
        val type = object : TypeToken<HashMap<Long, EventCalendar>?>() {}.type
        sharedStore.edit()
            .putString("calendar_events", gson.toJson(calendarEvents, type))
            .apply()
    }

    fun getVersionApp(): String {
        // Throws NullPointerException if setVersionApp has never stored a value.
        return sharedStore.getString("version_app", null)!!
    }

    fun setVersionApp(versionApp: String) {
        sharedStore.edit()
            .putString("version_app", versionApp)
            .apply()
    }
}
