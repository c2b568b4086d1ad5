/*
 * Immutable pair of a star count and an optional comment.
 */
package com.ralleno.coredata.data.models

data class RatingReq(
    val stars: Int,
    val comment: String?
)
