/*
 * Maps a club's number and name from the clubNo and clubName keys.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class ClubModel(
    @SerializedName("clubNo")
    val id: Int = 0,
    @SerializedName("clubName")
    val name: String)
