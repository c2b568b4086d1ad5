/*
 * Gson model for a coach, with contact details, a picture string and an integer rating.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

/**
 * The property names differ from the JSON keys, so the SerializedName values alone fix the wire
 * format.
 */
data class Coach(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("name")
        var nombre: String? = null,
        @SerializedName("lastName")
        var apellidos: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("rating")
        var rating: Int = 0,
        @SerializedName("picture")
        var picture: String? = null,
        @SerializedName("telefono")
        var tfno: String? = null
)
