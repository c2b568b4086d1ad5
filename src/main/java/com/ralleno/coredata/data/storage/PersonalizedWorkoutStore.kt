/*
 * Keeps a Headers object and a list of Personalized entries as Gson JSON strings in the private
 * "personalized_training_store" preferences file, one key each. Each save replaces the whole
 * stored value, and the getters parse the JSON again on every call.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Headers
import com.ralleno.coredata.data.models.Personalized
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Almacena en preferencias algunos datos
 */
class PersonalizedWorkoutStore @Inject constructor(@ApplicationContext context: Context){

    private val preferences: SharedPreferences = context.getSharedPreferences("personalized_training_store", Context.MODE_PRIVATE)

    fun saveHeaders(headers: Headers?) {
        val json: String = Gson().toJson(headers, Headers::class.java)
        preferences
            .edit()
            .putString("headers", json)
            .apply()
    }

    fun getHeaders(): Headers? {
        // When nothing has been saved, the lookup yields the empty-string default, which Gson
        // parses to null, so callers get null rather than an exception.
        return Gson().fromJson(preferences.getString("headers", ""), Headers::class.java)
    }

    fun savePersonalized(personalizeds: MutableList<Personalized>) {
        val json: String = Gson().toJson(personalizeds, object : TypeToken<List<Personalized>>() {}.type)
        preferences
            .edit()
            .putString("personalizeds", json)
            .apply()
    }

    fun getPersonalized(): List<Personalized> {
        val personalized: List<Personalized>? = Gson().fromJson(preferences.getString("personalizeds", ""), object : TypeToken<List<Personalized>>() {}.type)
        // A missing key parses to null the same way and is turned into an empty list here, so
        // callers never receive null.
        return personalized ?: emptyList()
    }

    fun clean() {
        preferences
            .edit()
            .clear()
            .apply()
    }

}
