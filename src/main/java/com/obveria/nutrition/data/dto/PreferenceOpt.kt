/*
 * Models a preference option decoded from JSON with capitalized keys.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so Java object streams can carry it.
 */
@Serializable
data class PreferenceOpt(
    @SerialName("PreferenceId") val id: Long,
    @SerialName("PreferenceName") val name: String,
    @SerialName("PreferenceType") val type: String,
    @SerialName("AlimentIds") val alimentIds: List<Long>
): java.io.Serializable
