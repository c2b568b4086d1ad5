/*
 * Carries a client app ID, an optional validUntil string, and a type defaulting to
 * PUSH_NOTIFICATION.
 */
package com.ralleno.coredata.data.models

data class AgilicConstentRequest(
    val validUntil: String? = null,
    val clientAppId: String,
    val type: String = "PUSH_NOTIFICATION"
)
