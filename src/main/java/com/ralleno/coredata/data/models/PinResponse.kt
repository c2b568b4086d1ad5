/*
 * Holds a pin and member type, with a member code that may be null.
 */
package com.ralleno.coredata.data.models

data class PinResponse(
    val pin: String,
    val memberType: String,
    val memberCode: String?,
)
