/*
 * Holds one leaderboard entry decoded by Gson, whose JSON keys such as "foto" map onto the Kotlin
 * field names.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so an entry can be written with Java object serialization.
 */
data class Leaderboard(
    @SerializedName("userId") var userID: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("score") var score: Float = 0F,
    @SerializedName("position")var position: Int = 0,
    @SerializedName("foto") var photo: String? = null,
) : Serializable
