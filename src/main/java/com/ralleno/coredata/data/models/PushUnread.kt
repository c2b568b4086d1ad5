/*
 * Gson model that holds the count read from the JSON unread key.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class PushUnread(
    @SerializedName("unread")
    val unread: Int = 0
)
