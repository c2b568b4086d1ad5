package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One video of a Vimeo showcase or folder page. enabled and premium are not sent by Vimeo: the
 * channel screen sets them from the video's name.
 */
data class VimeoVideo(
    @SerializedName("uri") val uri: String,
    @SerializedName("name") var name: String? = null,
    @SerializedName("pictures") val picture: Picture? = null,
    var enabled: Boolean = true,
    var premium: Boolean = false,
) : Serializable {
    val isPremium: Boolean
        get() = premium
}
