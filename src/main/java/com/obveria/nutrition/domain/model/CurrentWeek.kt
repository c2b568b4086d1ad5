/*
 * Builds a map from localized weekday names to dd/MM/yyyy dates for today and the following six
 * days. getDays reads the current date, then adds one to six days, and maps each Calendar weekday
 * constant to a string resource through getDayName.
 */
package com.obveria.nutrition.domain.model

import android.content.Context
import com.obveria.nutrition.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CurrentWeek(
    private val context: Context
) {

    fun getDays(): MutableMap<String, String> {

        // Seven consecutive days give seven distinct weekday keys, and mutableMapOf keeps
        // insertion order, so today's entry comes first.
        val days :MutableMap<String, String> = mutableMapOf<String, String>()
        val formatter = SimpleDateFormat("dd/MM/yyyy")

        val todayCalendar = Calendar.getInstance()

        days[getDayName(todayCalendar[Calendar.DAY_OF_WEEK])] = formatter.format(todayCalendar.timeInMillis)

        for (i in 1 until 7) {
            // A fresh Calendar each pass is offset by i from now, so the day additions do not pile
            // up across iterations.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, i)
            val date = Date(calendar.timeInMillis)
            val newDate = formatter.format(date)

            days[getDayName(calendar[Calendar.DAY_OF_WEEK])] = newDate

            println("CurrentWeek: Calendar Next day: Week day: " + calendar[Calendar.DAY_OF_WEEK] + ": Date: " + newDate)
        }

        return days
    }

    private fun getDayName(intDay: Int): String {
        // Any value outside Calendar.SUNDAY to SATURDAY yields the literal "Error".
        return when (intDay) {
            Calendar.SUNDAY -> context.getString(R.string.week_sunday)
            Calendar.MONDAY -> context.getString(R.string.week_monday)
            Calendar.TUESDAY -> context.getString(R.string.week_thuesday)
            Calendar.WEDNESDAY -> context.getString(R.string.week_wednesday)
            Calendar.THURSDAY -> context.getString(R.string.week_thursday)
            Calendar.FRIDAY -> context.getString(R.string.week_friday)
            Calendar.SATURDAY -> context.getString(R.string.week_saturday)
            else -> {
                "Error"
            }
        }
    }
}
