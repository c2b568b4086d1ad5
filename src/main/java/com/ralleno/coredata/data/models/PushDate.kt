/*
 * Date object nested under a push's fecha key: the date text plus a timezone type code and a
 * timezone name.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class PushDate(
    @SerializedName("date") var date: String,
    @SerializedName("timezone_type") var timezone_type: Int = 0,
    @SerializedName("timezone") var timezone: String? = null)
