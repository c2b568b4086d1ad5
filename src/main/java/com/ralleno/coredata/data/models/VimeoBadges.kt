/*
 * Vimeo badge flags mapped by Gson from JSON keys; absent flags stay false and the live badge
 * stays null.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VimeoBadges(
    @SerializedName("live")
    var vimeoLive: VimeoLive? = null,
    @SerializedName("hdr")
    var isHd: Boolean = false,
    @SerializedName("weekend_challenge")
    var isWeekend_challenge: Boolean = false,
    @SerializedName("vod")
    var isVod: Boolean = false,
) : Serializable
