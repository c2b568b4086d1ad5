/*
 * Serializable alternative exercise whose JSON keys name, img and video map onto these fields.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlternativeExercise(
    @SerializedName("name")
    val nombre: String,
    @SerializedName("img")
    val imagen: String? = null,
    @SerializedName("video")
    val video: VideoExercise? = null
) : Serializable
