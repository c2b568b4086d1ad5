/*
 * Gson model for consent screen data.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

/**
 * Gson reads "p1.text" as one literal key, not as a nested object.
 */
data class ConsentInfo (
        val showConsentsScreen:Boolean = false,
        @SerializedName("p1.text")
        val p1: String?= null,
        @SerializedName("p2.text")
        val p2:String?=null
)
