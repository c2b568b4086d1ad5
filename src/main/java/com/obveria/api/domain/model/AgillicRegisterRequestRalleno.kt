/*
 * Describes a device for registration: app and OS versions, model, nullable push token, integer
 * consent, and os defaulting to "android".
 */
package com.obveria.api.domain.model

data class AgillicRegisterRequestRalleno(
        val clientAppVersion: String,
        val osVersion: String,
        val deviceModel: String,
        val pushNotificationToken: String?,
        val consent: Int,
        val os: String = "android"
)
