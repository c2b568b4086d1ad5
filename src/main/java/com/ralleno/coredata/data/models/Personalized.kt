/*
 * Describes one personalized workout; summary and exercises may be null, id defaults to zero.
 */
package com.ralleno.coredata.data.models

data class Personalized(
    var id: Int = 0,
    val name: String,
    val summary: Summary? = null,
    val exercises: List<Exercise>? = null,
    val days: String
)
