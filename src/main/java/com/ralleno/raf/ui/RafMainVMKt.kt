/*
 * Converts a RafModel's validDate from yyyy-MM-dd text into dd/MM/yyyy text for display, and
 * returns the raw string when it cannot be parsed.
 */
package com.ralleno.raf.ui

import android.annotation.SuppressLint
import com.ralleno.coredata.data.models.RafModel
import java.text.ParseException
import java.text.SimpleDateFormat

fun RafModel.getDateFormated(): String =
    getDateVisual(validDate)

@SuppressLint("SimpleDateFormat")
fun getDateVisual(validDate: String): String {
    val toFormat = SimpleDateFormat("dd/MM/yyyy")
    val fromFormat = SimpleDateFormat("yyyy-MM-dd")
    val dateFullFormat = try {
        // parse reads only a leading date, so trailing characters do not cause a failure.
        fromFormat.parse(validDate)
    } catch (exception: ParseException) {
        exception.printStackTrace()
        null
    }

    return dateFullFormat?.let { toFormat.format(it) } ?: validDate
}
