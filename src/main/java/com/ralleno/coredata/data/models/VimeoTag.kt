package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A tag of a Vimeo video: its normalised form (tag) and the text shown (name).
 */
data class VimeoTag(
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("name") val name: String? = null,
) : Serializable
