/*
 * Holds a date string and timezone name, plus timezone_type, which defaults to 0.
 */
package com.obveria.api.domain.model

import com.google.gson.annotations.SerializedName

data class PushDate(
    @SerializedName("date")
    val date: String,
    @SerializedName("timezone_type")
    val timezone_type: Int = 0,
    @SerializedName("timezone")
    val timezone: String
)
