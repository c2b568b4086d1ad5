/*
 * Holds a consent request whose type defaults to "PUSH_NOTIFICATION" and validUntil to null.
 */
package com.obveria.api.domain.model

data class AgilicConstentRequest(
    val validUntil: String? = null,
    val clientAppId: String,
    val type: String = "PUSH_NOTIFICATION",
)
