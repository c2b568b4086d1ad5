/*
 * Pairs an id with a name that Gson reads from the JSON key title.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class SubObjective(
    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val name: String
)
