/*
 * Gson model for a club's weekly opening hours: each weekday holds a list of HoursRange values,
 * read from a JSON object keyed "d.0" to "d.6", with Sunday at "d.0" and Monday at "d.1".
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

/**
 * The keys are literal property names, not nested paths, so a payload must use "d.1" exactly; a
 * missing key may leave that day's list null despite its non-null type.
 */
data class ClubOpeningHours(
        @SerializedName("d.1")
        var mondayHoursRangeList: List<HoursRange>,
        @SerializedName("d.2")
        var tuesdayHoursRangeList: List<HoursRange>,
        @SerializedName("d.3")
        var wednedsdayHoursRangeList: List<HoursRange>,
        @SerializedName("d.4")
        var thursdayHoursRangeList: List<HoursRange>,
        @SerializedName("d.5")
        var fridayHoursRangeList: List<HoursRange>,
        @SerializedName("d.6")
        var saturdayHoursRangeList: List<HoursRange>,
        @SerializedName("d.0")
        var sundayHoursRangeList: List<HoursRange>
)
