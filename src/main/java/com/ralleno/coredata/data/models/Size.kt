/*
 * Holds an item's width and height plus two optional links, filled by Gson from the matching JSON
 * keys.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class Size(
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("height")
    var height: Int = 0,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("link_with_play_button")
    var link_with_play_button: String? = null

) : java.io.Serializable
