/*
 * Holds a user id and auth token plus audio and video flags, bound to JSON keys.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class ChatProfile(
    @SerializedName("uid")
    var uid: String,
    @SerializedName("authToken")
    var authToken: String,
    @SerializedName("audio")
    var isAudio: Boolean =false,
    @SerializedName("video")
    var isVideo: Boolean =false
)
