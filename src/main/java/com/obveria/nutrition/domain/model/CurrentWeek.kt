package com.obveria.nutrition.domain.model

import android.content.Context
import com.obveria.nutrition.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CurrentWeek(
    private val context: Context
) {

    /**
     * Covers seven consecutive days from today, so each weekday name appears once as a key; values
     * are dd/MM/yyyy dates.
     */
    fun getDays(): MutableMap<String, String> {

        val days :MutableMap<String, String> = mutableMapOf<String, String>()
        val formatter = SimpleDateFormat("dd/MM/yyyy")

        val calendar1 = Calendar.getInstance()
        var today = formatter.format(calendar1.timeInMillis).toString()

        days[getDayName(calendar1[Calendar.DAY_OF_WEEK])] = today

        for (i in 1 until 7) {
            val calendar = Calendar.getInstance()
            // add rolls over month and year, e.g. 31/12 plus one day gives 01/01 of the next year.
            calendar.add(Calendar.DAY_OF_YEAR, i)
            val date = Date(calendar.timeInMillis)
            val newDate = formatter.format(date)

            days[getDayName(calendar[Calendar.DAY_OF_WEEK])] = newDate

            var message = "CurrentWeek: Calendar Next day: Week day: " + calendar[Calendar.DAY_OF_WEEK] + ": Date: " + newDate
            println(message)
        }

        return days
    }

    /**
     * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7.
     */
    private fun getDayName(intDay: Int): String {
        return when (intDay) {
            1 -> context.getString(R.string.week_sunday)
            2 -> context.getString(R.string.week_monday)
            3 -> context.getString(R.string.week_thuesday)
            4 -> context.getString(R.string.week_wednesday)
            5 -> context.getString(R.string.week_thursday)
            6 -> context.getString(R.string.week_friday)
            7 -> context.getString(R.string.week_saturday)
            else -> {
                "Error"
            }
        }
    }
}
