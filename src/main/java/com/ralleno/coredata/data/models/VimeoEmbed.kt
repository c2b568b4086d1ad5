/*
 * Vimeo embed HTML with optional badges, mapped by Gson from the html and badges keys.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VimeoEmbed(
    @SerializedName("html")
    val html: String,
    @SerializedName("badges")
    val vimeoBadges: VimeoBadges? = null,
) : Serializable
