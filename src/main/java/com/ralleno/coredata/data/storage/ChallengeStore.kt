/*
 * Keeps challenges and a leaderboard as JSON lists in a private SharedPreferences file, along with
 * a stored challenge mode string. Each save overwrites the whole list. Every read parses the
 * stored JSON again and yields an empty list when nothing was saved. The ranking is split into the
 * first three entries and everything after them, both in stored order.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Challenge
import com.ralleno.coredata.data.models.Leaderboard
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import javax.inject.Inject

class ChallengeStore @Inject constructor(@ApplicationContext context: Context) {

    private var preferences = context.getSharedPreferences("challenges_store", Context.MODE_PRIVATE)

    fun saveChallenges(challenges: List<Challenge>) {
        val jsonInString = Gson().toJson(challenges, object : TypeToken<List<Challenge>>() {}.type)
        preferences.edit().putString("challenges", jsonInString).apply()
    }

    /**
     * Per SharedPreferences, a null mode removes the key.
     */
    fun saveModeChallenge(mode: String?) {
        preferences.edit().putString("challenge_mode", mode).apply()
    }

    fun filterMyChallenges(): List<Challenge> {
        val enrolledChallenges = ArrayList<Challenge>()
        for (challenge in getAllChallenges()) {
            if (challenge.isEnrolled) enrolledChallenges.add(challenge)
        }
        return enrolledChallenges
    }

    fun getAllChallenges(): List<Challenge> {
        val json: String? = preferences.getString("challenges", null)
        val type = object : TypeToken<List<Challenge?>?>() {}.type
        return Gson().fromJson(json, type) ?: listOf()
    }

    fun saveRanking(leaderboards: List<Leaderboard>) {
        val jsonInString = Gson().toJson(leaderboards, object : TypeToken<List<Leaderboard>>() {}.type)
        preferences.edit().putString("ranking", jsonInString).apply()
    }

    private fun getRanking(): List<Leaderboard> {
        val json: String? = preferences.getString("ranking", null)
        val type = object : TypeToken<List<Leaderboard?>?>() {}.type
        return Gson().fromJson(json, type) ?: listOf()
    }

    /**
     * Indices 0 to 2 are read directly. With fewer than three entries the out-of-range access is
     * caught, so two stored entries return both and the missing third is skipped.
     */
    fun filterRankingTop3(): List<Leaderboard> {
        val data = ArrayList<Leaderboard>()
        val response = getRanking()
        try {
            if (response.isNotEmpty()) {
                for (i in 0..2) {
                    data.add(response[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * Returns every entry from index 3 onward, with no upper limit: twelve stored entries give
     * nine, and three or fewer give an empty list.
     */
    fun filterRankingTop10(): List<Leaderboard> {
        val data = ArrayList<Leaderboard>()
        val response = getRanking()
        if (response.isNotEmpty()) {
            for (i in response.indices) {
                val leadBoard = response[i]
                if (i > 2) {
                    data.add(leadBoard)
                }
            }
        }
        return data
    }

    fun clean() {
        // Removes the challenges, mode and ranking together.
        preferences.edit().clear().apply()
    }
}
