/*
 * Request body that registers a device, its optional push token and consent.
 */
package com.ralleno.coredata.data.models

data class AgillicRegisterRequestRalleno(
    val clientAppVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val pushNotificationToken: String?,
    val consent: Int,
    val os: String = "android",
)
