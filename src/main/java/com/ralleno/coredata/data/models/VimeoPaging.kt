/*
 * Holds the next, previous, first and last page links that Gson fills from a response's paging
 * object; each stays null when its key is absent.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VimeoPaging(
    @SerializedName("next") var next: String? = null,
    @SerializedName("previous") var previous: String? = null,
    @SerializedName("first") var first: String? = null,
    @SerializedName("last") var last: String? = null,
) :
    Serializable
