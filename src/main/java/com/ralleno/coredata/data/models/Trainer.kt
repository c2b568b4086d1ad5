/*
 * Maps a trainer record from JSON keys onto properties; only id and name have no default value.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class Trainer (
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("hasUserAssigned")
    val isHasUserAssigned: Boolean = false
)
