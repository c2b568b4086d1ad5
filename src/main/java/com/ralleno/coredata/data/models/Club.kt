package com.ralleno.coredata.data.models

/**
 * A partner club as GET api/v2.0/{locale}/clubs lists it; ClubStore finds one by id.
 */
data class Club(
    val id: Int,
    val name: String? = null,
)
