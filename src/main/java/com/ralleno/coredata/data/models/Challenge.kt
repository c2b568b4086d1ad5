/*
 * Holds one challenge as decoded from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. It implements Serializable so a whole instance, including its
 * leaderboard list, can go through Java serialization.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any key
 * missing from the JSON leaves its property at 0, 0f, false or null. rewardDate is read from the
 * reward_fecha key, and leaderboards from the singular leaderboard key.
 */
class Challenge(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("start")
    var start: String? = null,

    @SerializedName("end")
    var end: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("goal_value")
    var goalValue: Float = 0f,

    @SerializedName("goal_type")
    var goalType: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("leaderboard")
    var leaderboards: List<Leaderboard>? = null,

    @SerializedName("enrolled")
    var isEnrolled: Boolean = false,

    @SerializedName("reward_title")
    var rewardTitle: String? = null,

    @SerializedName("reward_description")
    var rewardDescription: String? = null,

    @SerializedName("reward_image")
    var rewardImage: String? = null,

    @SerializedName("reward_fecha")
    var rewardDate: String? = null,

    @SerializedName("accumulated_score")
    var accumulatedScore: Float = 0.toFloat(),

    @SerializedName("user_position")
    var userPosition: Int = 0,

    @SerializedName("user_points")
    var userPoints: Float = 0.toFloat()
): Serializable
