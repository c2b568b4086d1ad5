/*
 * Holds an unread count, which is zero when no value is given.
 */
package com.obveria.api.domain.model

import com.google.gson.annotations.SerializedName

data class PushUnread(
    @SerializedName("unread")
    val unread: Int = 0
)
