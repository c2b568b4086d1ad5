/*
 * Holds duration text and exercise and stretch counts, read by Gson from English keys into
 * Spanish-named properties.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Summary(
    @SerializedName("duration")
    var duracion: String? = null,

    @SerializedName("exercises")
    var ejercicios: Int = 0,

    @SerializedName("stretch")
    var estiramientos: Int = 0
): Serializable
