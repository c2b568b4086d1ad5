/*
 * Wraps a single integer clubId for use as a request body.
 */
package com.obveria.api.domain.model

data class ChatCLubBody(
    val clubId: Int
)
