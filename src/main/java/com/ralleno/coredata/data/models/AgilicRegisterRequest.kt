/*
 * Groups installation ID, client app ID and push token; osName defaults to android.
 */
package com.ralleno.coredata.data.models

data class AgilicRegisterRequest(
    val appInstallationId: String,
    val clientAppId: String,
    val pushNotificationToken: String,
    val osName: String = "android"
)
