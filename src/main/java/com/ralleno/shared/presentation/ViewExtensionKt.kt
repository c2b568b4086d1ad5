/*
 * Small helpers for email validation and for converting between dates, epoch millis, and
 * yyyy-MM-dd or dd/MM/yyyy strings.
 */
package com.ralleno.shared.presentation

import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.util.Patterns
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun String.isValidEmail(): Boolean {
    return if (TextUtils.isEmpty(this)) {
        false
    } else Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Uses the device time zone; for example, 0L gives 01/01/1970 when that zone is UTC.
 */
fun Long.getDate(): String {
    val calendar = Calendar.getInstance(Locale.ENGLISH).apply {
        timeInMillis = this@getDate
    }
    return DateFormat.format("dd/MM/yyyy", calendar).toString()
}

/**
 * Input that cannot be parsed is logged and replaced by the current time instead of throwing.
 */
fun getDate(date: String): Date {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar = Calendar.getInstance()
    try {
        calendar.setTime(sdf.parse(date))
        return calendar.time
    } catch (e: ParseException) {
        e.printStackTrace()
        return Calendar.getInstance().time
    }
}

/**
 * Formats the current moment as yyyy-MM-dd in the device time zone and logs it.
 */
fun getCurrentDate(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    val currentTime: Date = java.util.Date()
    Log.d("getCurrentDate()","getCurrentDate: CURRENT DATE: ${sdf.format(currentTime)}")

    return sdf.format(currentTime)
}
