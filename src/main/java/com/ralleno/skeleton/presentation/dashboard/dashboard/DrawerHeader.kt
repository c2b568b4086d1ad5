/*
 * Holds the club and profile names and images; only the profile image may be null.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard

data class DrawerHeader(
    val clubName: String,
    val clubImage: String,
    val profileImage: String?,
    val profileName: String,
)
