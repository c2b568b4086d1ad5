/*
 * Describes one day's opening entry for a club, parsed by Gson and marked Serializable.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Gson fills absent JSON fields with 0, null or false; open and
 * close times stay raw strings, and isClosed is kept apart from them.
 */
data class ClubTimesList (
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("clubNo")
        var clubNo: Int = 0,
        @SerializedName("dayName")
        var dayName: String? = null,
        @SerializedName("dayNo")
        var dayNo: Int = 0,
        @SerializedName("openTime")
        var openTime: String? = null,
        @SerializedName("closeTime")
        var closeTime: String? = null,
        @SerializedName("isClosed")
        var isClosed: Boolean = false
): Serializable
