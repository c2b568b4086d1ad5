/*
 * Holds one booked entry read from JSON by Gson, each property bound to its own key.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave 0, null or false.
 */
data class BookedHome(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("clubId")
    var clubId: Int = 0,
    @SerializedName("clubName")
    var clubName: String? = null,
    @SerializedName("className")
    var className: String? = null,
    @SerializedName("isTimeBased")
    var isTimeBased: Boolean = false
)
