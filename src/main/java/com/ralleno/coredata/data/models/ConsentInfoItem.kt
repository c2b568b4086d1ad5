/*
 * Holds one consent entry: a string id paired with a boolean value.
 */
package com.ralleno.coredata.data.models

data class ConsentInfoItem(
    val id: String,
    val value: Boolean
)
