package com.ralleno.coredata.data.models

/**
 * The signed-in user as GET api/v1.2/profiles returns it under "user"; ProfileStore keeps it.
 */
data class Profile @JvmOverloads constructor(
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val accessCode: String? = null,
    val phone: String? = null,
)
