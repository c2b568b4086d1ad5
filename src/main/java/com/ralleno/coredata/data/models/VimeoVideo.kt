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
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("tags") val tags: List<VimeoTag> = emptyList(),
    @SerializedName("embed") val vimeoEmbed: VimeoEmbed? = null,
    @SerializedName("files") val files: List<VimeoFiles> = emptyList(),
    var enabled: Boolean = true,
    var premium: Boolean = false,
) : Serializable {
    val isPremium: Boolean
        get() = premium
}
