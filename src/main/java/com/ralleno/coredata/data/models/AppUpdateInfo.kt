package com.ralleno.coredata.data.models

/**
 * Nothing here ties these flags together, so each one is read as given.
 */
data class AppUpdateInfo(
    val updateAvailable: Boolean,
    val showPopup: Boolean, // If the updates dialog should be shown
    val message: String,
    val updateLink: String,
    val allowUsage: Boolean,
)
