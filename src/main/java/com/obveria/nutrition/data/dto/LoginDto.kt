/*
 * Serializable login payload carrying a token with the client's numeric id and alias.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginDto(val token: String, val clientId: Long, val clientAlias: String)
