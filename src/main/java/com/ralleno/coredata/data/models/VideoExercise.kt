/*
 * Provider and URL of an exercise video, mapped by Gson from the provider and url keys.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VideoExercise(
    @SerializedName("provider")
    val proveedor: String,
    @SerializedName("url")
    val enlace: String,
) : Serializable
