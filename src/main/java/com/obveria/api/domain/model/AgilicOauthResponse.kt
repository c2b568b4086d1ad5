/*
 * Holds one non-null access_token string, named in snake case with no serialized-name annotation.
 */
package com.obveria.api.domain.model

data class AgilicOauthResponse(
        val access_token: String
)
