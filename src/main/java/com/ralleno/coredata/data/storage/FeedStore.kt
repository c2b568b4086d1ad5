/*
 * Caches feeds as one JSON string in a private SharedPreferences file and serves a filtered view
 * of them. A feed is included when it has no locale or its locale matches the repository's current
 * language. It must also not have ended before the current date. The language is read from the
 * repository each time a feed is checked, not cached. Unparseable absence of data simply yields no
 * feeds.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Feed
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.shared.presentation.getCurrentDate
import com.ralleno.shared.presentation.getDate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FeedStore @Inject constructor(
    @ApplicationContext context: Context,
    private val languageRepository: LanguageRepository
) {

    private var preferences: SharedPreferences = context.getSharedPreferences(
        "feeds_store",
        Context.MODE_PRIVATE
    )

    fun saveFeeds(feeds: List<Feed>) {
        val list = Gson().toJson(feeds, object : TypeToken<List<Feed>>() {}.type)
        preferences.edit().putString("feeds", list).apply()
    }

    fun getFilterFeeds(): List<Feed> {
        val feeds = getFeeds()
        val filter: MutableList<Feed> = mutableListOf()
        if (feeds.isNotEmpty()) {
            for (feed in feeds) {
                // A null or empty locale marks a feed shown for every language.
                if (feed.locale == null || feed.locale == "" || feed.locale == languageRepository.getLanguage()) {
                    val date = getDate(feed.end)
                    // Keeps the feed unless now is strictly after its end, so a feed ending
                    // exactly now is still included.
                    if (!getDate(getCurrentDate()).after(date)) filter.add(feed)
                }
            }
        }
        return filter
    }

    fun clean() {
        // Removes keys one at a time, each with its own asynchronous apply.
        preferences.all.keys.forEach {
            preferences.edit().remove(it).apply()
        }
    }

    private fun getFeeds(): List<Feed> {
        // Gson returns null for a missing key, which falls back to an empty list.
        return Gson().fromJson<List<Feed>>(
            preferences.getString("feeds", null),
            object : TypeToken<List<Feed>>() {}.type
        ) ?: emptyList()
    }
}
