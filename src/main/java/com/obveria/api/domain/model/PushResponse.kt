/*
 * Wraps the pushes list, which defaults to an empty list rather than null.
 */
package com.obveria.api.domain.model

import com.google.gson.annotations.SerializedName

data class PushResponse(
    @SerializedName("pushes")
    val pushes: List<Push> = emptyList(),
)
