/*
 * Live-stream state flags mapped by Gson from streaming and archived, each false when absent.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class VimeoLive(
    @SerializedName("streaming")
    var isStreaming: Boolean = false,
    @SerializedName("archived")
    var isArchived: Boolean = false,
) : java.io.Serializable
