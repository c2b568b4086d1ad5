/*
 * Carries a single os value, which defaults to android.
 */
package com.ralleno.coredata.data.models

data class AgillicAcceptGDPRRalleno(
    val os: String = "android"
)
