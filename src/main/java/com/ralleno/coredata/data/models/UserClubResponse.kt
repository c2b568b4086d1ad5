/*
 * Club id, name and image, defaulting to 0 and null when not supplied.
 */
package com.ralleno.coredata.data.models

data class UserClubResponse(
    val clubId: Int = 0,
    val clubName: String? = null,
    val clubImage: String? = null,
)
