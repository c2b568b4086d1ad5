/*
 * Keeps app properties as one JSON array of name/content pairs in a private SharedPreferences
 * file, and the file name is also the key the array is stored under. setProperties replaces the
 * whole array, and every reader parses it again with Gson on each call. The flag getters all read
 * through getPropertyByName.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.AppProperty
import com.ralleno.coredata.data.models.Property
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import javax.inject.Inject

class PropertiesStore @Inject constructor(
    @ApplicationContext context: Context
) {
    private val PROPERTIES_STORE_NAME = "properties_store"

    private var propertiesStore: SharedPreferences = context.getSharedPreferences(PROPERTIES_STORE_NAME, Context.MODE_PRIVATE)

    fun getProperties(): List<AppProperty> {
        val gson = Gson()
        val type = object : TypeToken<List<AppProperty?>?>() {}.type
        return gson.fromJson(propertiesStore.getString(PROPERTIES_STORE_NAME, ""), type)
    }

    fun getPropertyByName(name: String): String? {
        val gson = Gson()
        val type = object : TypeToken<List<AppProperty?>?>() {}.type
        // If nothing has been stored, the default empty text parses to null, so the loop is
        // skipped and the result is null.
        val listProperties: List<AppProperty>? = gson.fromJson(propertiesStore.getString(PROPERTIES_STORE_NAME, ""), type)
        listProperties?.let {
            for (i in 0 until listProperties.size) {
                if (listProperties[i].name == name)
                    // Only the first entry whose name matches exactly is used, and its content is
                    // returned.
                    return listProperties[i].content
            }
        }
        return null
    }

    fun setProperties(properties: List<AppProperty>) {
        val gson = Gson()
        val type = object : TypeToken<List<AppProperty?>?>() {}.type
        // The whole list is written under a single key, so any entry left out of properties is
        // dropped.
        val strProperties = gson.toJson(properties, type)
        propertiesStore.edit()
            .putString(PROPERTIES_STORE_NAME, strProperties)
            .apply()
    }

    val isAgillicEnabled: Boolean
        get() {
        // Only the exact content "1" turns the flag on; any other value, or a missing property,
        // gives false.
        return getPropertyByName("agilic")?.let {
            it == "1"
        } ?: false
    }

    fun forceUpdateAgillicDate(): Long? {
        return getPropertyByName("agillicForceUpdate")?.let {
            // The content must follow the yyyy-MM-dd pattern and becomes epoch milliseconds for
            // midnight of that day in the device time zone; a parse failure is swallowed and gives
            // null.
            runCatching { SimpleDateFormat("yyyy-MM-dd").parse(it).time }.getOrNull()
        }
    }

    fun isAgillicDirect(): Boolean {
        return getPropertyByName("agillicDirectConnect")?.let {
            it == "1"
        } ?: false
    }
}
