package com.ralleno.coredata.data.models

/**
 * One opening period of a day in ClubOpeningHours, as "HH:mm" texts.
 */
data class HoursRange(
    val start: String? = null,
    val end: String? = null,
)
