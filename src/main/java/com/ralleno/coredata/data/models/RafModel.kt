/*
 * Holds an offer's available and used counts, its validity date as text, a link, images and
 * optional description and legal link, and builds a Calendar from the date text each time
 * getValidDate is read.
 */
package com.ralleno.coredata.data.models

import java.util.Calendar

data class RafModel(
    val description: String?,
    val available: Int,
    val used: Int,
    val validDate: String,
    val link: String,
    val images: List<String>,
    val legalLink: String?
) {
    // Builds a Calendar from validDate, read as "year-month-day"
    val getValidDate: Calendar
        get() {
            // The Calendar starts at the current moment, so its time of day keeps now's values and
            // only the date fields are replaced.
            val calendar = Calendar.getInstance()
            val fDate = validDate.split("-")
            // A part that is not a number throws NumberFormatException, and text with fewer than
            // two parts makes fDate[1] throw.
            calendar[Calendar.YEAR] = fDate.first().toInt()
            // Calendar months count from zero, so month 1 in the text becomes index 0.
            calendar[Calendar.MONTH] = fDate[1].toInt() - 1
            calendar[Calendar.DAY_OF_MONTH] = fDate.last().toInt()
            return calendar
        }
}
