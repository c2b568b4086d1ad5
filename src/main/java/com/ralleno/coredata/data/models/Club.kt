package com.ralleno.coredata.data.models

/**
 * A partner club as GET api/v2.0/{locale}/clubs lists it; ClubStore finds one by id.
 * distance: km from the device, set by the locator; -1 when unknown.
 */
data class Club(
    val id: Int,
    val name: String? = null,
    val imageUrl: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val properties: List<AppProperty> = emptyList(),
) {
    var distance: Double = -1.0
}
