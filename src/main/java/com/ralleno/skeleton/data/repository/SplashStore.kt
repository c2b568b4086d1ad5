/*
 * Keeps a JSON list of the feeds already shown as banners in a private SharedPreferences file,
 * using Gson to convert it. saveBannerShow reads the current list through getFeedShow, appends one
 * feed and writes the whole list back. clean wipes every key in that file.
 */
package com.ralleno.skeleton.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.uc3m.feed_component.model.Feed
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Stores the feeds already shown as banners. */
class SplashStore @Inject constructor(
    @ApplicationContext context: Context
) {
    private val preferences: SharedPreferences = context.getSharedPreferences("feeds_store_prefs", Context.MODE_PRIVATE)

    fun saveBannerShow(feed: Feed) {
        val list = getFeedShow().toMutableList()
        // There is no duplicate check, so a feed saved twice is stored twice.
        list.add(feed)

        val json = Gson().toJson(list, object : TypeToken<List<Feed>>() {}.type)
        preferences.edit().putString("feeds_banner_show", json).apply()
    }

    fun getFeedShow(): List<Feed> {
        val json = preferences.getString("feeds_banner_show", "")
        // If Gson returns null for the stored value, an empty list is returned instead.
        return Gson().fromJson<List<Feed>>(json, object : TypeToken<List<Feed>>() {}.type) ?: emptyList()
    }

    fun clean() {
        preferences.all.keys.forEach { key ->
            preferences.edit().remove(key).apply()
        }
    }
}
