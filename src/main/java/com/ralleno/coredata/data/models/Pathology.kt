/*
 * Describes one pathology; slug is optional and orden defaults to zero.
 */
package com.ralleno.coredata.data.models

data class Pathology(
    var id: Int,
    var nombre: String,
    var slug: String? = null,
    val orden: Int = 0,
    val restringida: Boolean,
)
