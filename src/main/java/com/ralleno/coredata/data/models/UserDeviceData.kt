/*
 * Wraps a single required device identifier string for a user's device.
 */
package com.ralleno.coredata.data.models

data class UserDeviceData (
    val deviceId: String
)
