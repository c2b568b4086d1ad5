/*
 * Serializes a username and password under keys matching the property names.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginCredentialsDto(
    val username: String,
    val password: String,
)
