/*
 * Caches the partner club list as one JSON string in a private SharedPreferences file, overwritten
 * on each save.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Club
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ClubStore @Inject constructor(
    @ApplicationContext context: Context
) {

    private val clubsStore = context.getSharedPreferences("clubs_store", Context.MODE_PRIVATE)

    fun saveForPartners(clubs: List<Club>) {
        val jsonInString = Gson().toJson(clubs, object : TypeToken<List<Club>>() {}.type)
        clubsStore.edit().putString("clubs_partners", jsonInString).apply()
    }

    fun getForPartners(): List<Club> {
        val json = clubsStore.getString("clubs_partners", "")
        val type = object : TypeToken<List<Club?>?>() {}.type
        // A null parse result falls back to an empty list.
        return Gson().fromJson(json, type) ?: listOf()
    }

    /**
     * Parses the whole stored list on each call and returns the first club whose id matches, or
     * null.
     */
    fun getClubForPartnerById(clubId: Int): Club? {
        val json = clubsStore.getString("clubs_partners", "")
        val type = object : TypeToken<List<Club?>?>() {}.type
        return (Gson().fromJson(json, type) ?: listOf<Club>()).firstOrNull { it.id == clubId }
    }

    fun clean()  {
        // Removes every key in this file, including the partner list.
        clubsStore.edit().clear().apply()
    }
}
