/*
 * Saves a list of pushes and a separate push count in a private SharedPreferences file, and each
 * save replaces the earlier value. Pushes are stored as a Gson JSON array. filterPushes reads that
 * array back through the private pushes getter and sorts it newest first by parsing each push's
 * date text by hand. The count is saved on its own and is never worked out from the list, and
 * clean wipes both.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Push
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.Collections
import javax.inject.Inject

class PushStore @Inject constructor(
    @ApplicationContext context: Context
) {
    private var pushStore: SharedPreferences = context.getSharedPreferences("push_store", Context.MODE_PRIVATE)

    /**
     * Save the pushes
     *
     * @param pushes
     */
    fun savePushes(pushes: List<Push>) {
        val gson = Gson()
        val type = object : TypeToken<List<Push?>?>() {}.type
        // The whole list is turned into one string, so each save replaces every earlier push.
        val strPush = gson.toJson(pushes, type)
        pushStore.edit()
            .putString("pushes", strPush)
            .apply()
    }

    val filterPushes: List<Push>
        /**
         * Pushes list ordered by creation date DESC
         *
         * @return filter pushes
         */
        get() {
            // The list is parsed fresh from the stored text, so sorting it in place leaves the
            // saved JSON unchanged.
            var pushes = pushes
            if (pushes.isNotEmpty()) {
                // sort push by date DESC
                Collections.sort(pushes) { pushArgument1, pushArgument2 ->
                    try {
                        // The date text is expected as "yyyy-MM-dd HH:mm", and any further time
                        // part such as seconds is ignored. Splitting on a space gives the day and
                        // time halves, and dropLastWhile removes empty trailing pieces.
                        val datePart1 = pushArgument1.pushDate.date.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        val datePart2 = pushArgument2.pushDate.date.split(" ".toRegex()).dropLastWhile { it.isEmpty() }

                        val arrayPublishingStartDate = datePart1[0].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        val arrayPublishingStartTime = datePart1[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }

                        val arrayPublishingEndDate = datePart2[0].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        val arrayPublishingEndTime = datePart2[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }

                        val publishingStartDate = Calendar.getInstance()
                        publishingStartDate[Calendar.YEAR] = arrayPublishingStartDate[0].toInt()
                        // Calendar months start at zero, so a month text of 03 becomes 2.
                        publishingStartDate[Calendar.MONTH] = arrayPublishingStartDate[1].toInt() - 1
                        publishingStartDate[Calendar.DAY_OF_MONTH] = arrayPublishingStartDate[2].toInt()
                        publishingStartDate[Calendar.HOUR_OF_DAY] = arrayPublishingStartTime[0].toInt()
                        publishingStartDate[Calendar.MINUTE] = arrayPublishingStartTime[1].toInt()
                        // Seconds are set to zero, but the milliseconds of the current time
                        // remain; the division by 60000 below discards them.
                        publishingStartDate[Calendar.SECOND] = 0

                        val publishingFinishDate = Calendar.getInstance()
                        publishingFinishDate[Calendar.YEAR] = arrayPublishingEndDate[0].toInt()
                        publishingFinishDate[Calendar.MONTH] = arrayPublishingEndDate[1].toInt() - 1
                        publishingFinishDate[Calendar.DAY_OF_MONTH] = arrayPublishingEndDate[2].toInt()
                        publishingFinishDate[Calendar.HOUR_OF_DAY] = arrayPublishingEndTime[0].toInt()
                        publishingFinishDate[Calendar.MINUTE] = arrayPublishingEndTime[1].toInt()
                        publishingFinishDate[Calendar.SECOND] = 0

                        // Comparing the second date against the first, in whole minutes, puts later
                        // pushes ahead of earlier ones.
                        return@sort (publishingFinishDate.timeInMillis / 60000).compareTo(publishingStartDate.timeInMillis / 60000)
                    } catch (e: Exception) {
                        // A date text with a missing part or a non-number throws here. The
                        // comparator then returns 0, so that pair counts as equal and keeps no
                        // fixed order.
                        e.printStackTrace()
                    }
                    0
                }
            } else {
                // An empty stored list gives a new empty ArrayList instead of the empty list from
                // the getter.
                pushes = ArrayList()
            }
            return pushes
        }

    /**
     * Save the pushes count
     *
     * @param count number of total pushes
     */
    fun savePushesCount(count: Int) {
        // The count is stored on its own and is not checked against the saved pushes.
        pushStore.edit()
            .putInt("pushes_count", count)
            .apply()
    }

    val pushesCount: Int
        /**
         * Get push count
         *
         * @return stored pushes count
         */
        get() = pushStore.getInt("pushes_count", 0)

    /**
     * Get pushes list
     *
     * @return stored pushes list
     */
    private val pushes: List<Push>
        get() {
            val gson = Gson()
            val type = object : TypeToken<List<Push?>?>() {}.type
            // A missing key reads as null, Gson turns that into null, and the result falls back to
            // an empty list.
            return gson.fromJson<List<Push>>(pushStore.getString("pushes", null), type) ?: emptyList<Push>()
        }

    fun clean() {
        // Clears every key in this file, so both the pushes and their count go back to their
        // defaults.
        pushStore.edit()
            .clear()
            .apply()
    }
}
