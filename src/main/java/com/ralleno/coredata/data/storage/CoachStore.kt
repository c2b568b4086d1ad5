/*
 * Keeps coach-related data on the device as JSON strings in one private SharedPreferences file,
 * using Gson with explicit list type tokens. The stored data covers trainers, per-trainer ratings,
 * per-coach chat messages, scheduling timestamps, the last chat message id, coaches and
 * conversations. Each getter parses its key again on every call, and each setter replaces the
 * whole stored list. The message merge and the trainer lookups therefore read the file repeatedly.
 * The date getter expects its matching save call to have run first.
 */
package com.ralleno.coredata.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.cometchat.pro.models.Conversation
import com.cometchat.pro.models.User
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.ChatMsg
import com.ralleno.coredata.data.models.Rating
import com.ralleno.coredata.data.models.Trainer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class CoachStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Every key of this store lives in this single file, which is why clean() wipes ratings,
     * messages and dates together.
     */
    private var coachesStore: SharedPreferences = context.getSharedPreferences(
        "coaches_store",
        Context.MODE_PRIVATE
    )


    fun saveTrainers(trainers: List<Trainer>) {
        // The explicit TypeToken keeps the generic element type, so the JSON round-trips back into
        // Trainer objects.
        val list: String = Gson().toJson(trainers, object : TypeToken<List<Trainer>>() {}.type)
        coachesStore.edit().putString("trainers", list).apply()
    }

    fun getTrainers(): List<Trainer> {
        // A missing key yields null from Gson and malformed JSON throws. runCatching turns both
        // into an empty list.
        return runCatching {
            Gson().fromJson<List<Trainer>>(coachesStore.getString("trainers", null), object :TypeToken<List<Trainer>>(){}.type)
        }.getOrNull() ?: emptyList()
    }

    fun getTrainerByUid(trainerId: String): Trainer? {
        return getTrainers().firstOrNull { it.uid == trainerId }
    }

    fun isTrainerAssigment() :Boolean {
         // True when at least one stored trainer is flagged as assigned; getMyTrainer returns the
         // first such trainer.
         return getTrainers().any { it.isHasUserAssigned }
    }

    fun getMyTrainer() : Trainer? {
         return getTrainers().firstOrNull { it.isHasUserAssigned }
    }

    fun getRantingTrainer(id: Long): Int {
        // A missing key reads as "", which Gson parses to null, giving an empty list. There is no
        // runCatching here, so malformed JSON throws.
        val ranting: List<Rating> = Gson().fromJson<List<Rating>>(coachesStore.getString("ratings", ""), object : TypeToken<List<Rating>>() {}.type) ?: emptyList()
        // Rating ids are stored as Int and widened to Long for the comparison.
        val position = ranting.indexOfFirst { it.idTrainer.toLong() == id }
        return if (position != -1) ranting[position].rating else 0
    }

    fun setRantingTrainer(id: Long, rating: Int) {
        val ranting: MutableList<Rating> = Gson().fromJson<MutableList<Rating>>(coachesStore.getString("ratings", ""), object : TypeToken<List<Rating>>() {}.type) ?: mutableListOf()
        val position = ranting.indexOfFirst { it.idTrainer.toLong() == id }
        // Upserts the rating. With stored [{3, rating 4}], calling (3, 5) updates that entry in
        // place, while calling (7, 2) appends a new Rating(7, 2).
        if (position != -1) ranting[position].rating = rating else ranting.add(Rating(id.toInt(), rating))
        val list = Gson().toJson(ranting, object : TypeToken<List<Rating>>() {}.type)
        coachesStore.edit().putString("ratings", list).apply()
    }

    /**
     * Each trainer's messages sit under their own "coach_<id>" key; nothing stored gives a new
     * empty mutable list.
     */
    fun getCoachMessages(trainerID: Long): MutableList<ChatMsg> = Gson().fromJson<MutableList<ChatMsg>>(
        coachesStore.getString("coach_$trainerID", null),
        object : TypeToken<List<ChatMsg>>() {}.type) ?: mutableListOf()

    fun setCoachMessages(trainerID: Long, msgs: List<ChatMsg>) {
        val list = Gson().toJson(msgs, object : TypeToken<List<ChatMsg>>() {}.type)
        coachesStore.edit().putString("coach_$trainerID", list).apply()
    }

    fun saveNextDateCoach(idCoach: String) {
        // Stores a timestamp one week ahead of now, not the current time.
        coachesStore.edit().putString("last_date_coach_$idCoach", getLastDateWeek()).apply()
    }

    @SuppressLint("SimpleDateFormat")
    private fun getLastDateWeek(): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var cal = Calendar.getInstance()
        // Calendar rolls over months, so the 28th of a 30-day month becomes the 5th of the next.
        cal.add(Calendar.DAY_OF_MONTH, 7)
        return format.format(cal.time)
    }

    fun getLastDateCoach(idCoach: String) =
        coachesStore.getString("last_date_coach_$idCoach", null)!!

    fun saveLastIdChatMsg(idCoach: Long, lastMessage: Long) {
        coachesStore.edit().putLong("last_id_chat_message_$idCoach", lastMessage).apply()
    }

    fun getLastIdChatMsg(idCoach: Long) =
        coachesStore.getLong("last_id_chat_message_$idCoach", 0L)

    /**
     * Appends only messages whose iD is not already persisted, then writes the merged list back
     * under the same key.
     */
    fun setCoachLastMessage(idCoach: Long, msgs: List<ChatMsg>) {
        val messages = getCoachMessages(idCoach)
        msgs.forEach {
            // Each check reloads the persisted list, so the comparison is against stored messages
            // rather than the list being built.
            if (!sarchMsgExist(idCoach, it.iD)) messages.add(it)
        }
        val list = Gson().toJson(messages, object : TypeToken<List<ChatMsg>>() {}.type)
        coachesStore.edit().putString("coach_$idCoach", list).apply()
    }

    private fun sarchMsgExist(idCoach: Long, id: Long): Boolean {
        getCoachMessages(idCoach).forEach {
            if (it.iD == id) return true
        }
        return false
    }

    fun saveCoaches(coaches: List<User>) {
        val list = Gson().toJson(coaches, object : TypeToken<List<User>>() {}.type)
        coachesStore.edit().putString("coaches", list).apply()
    }

    fun getCoaches(): List<Any> {
        // The list is parsed as List<User> but exposed as List<Any>, so callers must cast the
        // elements.
        return Gson().fromJson<List<Any>>(coachesStore.getString("coaches", null), object : TypeToken<List<User>>() {}.type) ?: emptyList()
    }

    fun saveConversations(conversations: List<Conversation>) {
        val list = Gson().toJson(conversations, object : TypeToken<List<Conversation>>() {}.type)
        coachesStore.edit().putString("coaches_conversations", list).apply()
    }

    fun clean(){
        // Removes every key in coaches_store, including ratings, messages and saved dates.
        coachesStore.edit().clear().apply()
    }
    fun getConversations(): List<Any> {
        return Gson().fromJson<List<Any>>(coachesStore.getString("coaches_conversations", null), object : TypeToken<List<Conversation>>() {}.type) ?: emptyList()
    }
}
