package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys fix the JSON names, so renaming these properties leaves the payload
 * unchanged.
 */
@Serializable
data class IARLoginCredentialsDto(
    @SerialName("ClientAlias") val clientAlias: String,
    // Sent to the server under the "Password" key.
    @SerialName("Password") val password: String,
)
