/*
 * Persists pushes as one Gson JSON string, and a count as an int, in a private SharedPreferences
 * file. savePushes overwrites the whole stored list. getFilterPushes reads that list back through
 * getPushes and sorts it newest first by parsing each push's date text. Failures are swallowed: a
 * failed save leaves the earlier list in place, and missing or unreadable data reads as an empty
 * list. The count is stored on its own and is never derived from the list.
 */
package com.ralleno.skeleton.notification.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obveria.api.domain.model.Push
import java.util.Calendar

class EmailPushRepositoryImp(private val context: Context) : EmailPushRepository {

    /**
     * Both the list and the count live in this one file, under the keys "pushes" and
     * "pushes_count".
     */
    private val pushStore: SharedPreferences = context.getSharedPreferences("push_store", Context.MODE_PRIVATE)

    override fun savePushes(pushes: List<Push>) {
        runCatching {
            // The TypeToken keeps the List<Push> element type for Gson. apply() writes to disk
            // asynchronously, so disk errors never reach this runCatching.
            val json = Gson().toJson(pushes, object : TypeToken<List<Push>>() {}.type)
            pushStore.edit().putString("pushes", json).apply()
        }
    }

    override fun getFilterPushes(): List<Push> {
        val pushes = getPushes().toMutableList()
        if (pushes.isEmpty()) return mutableListOf()
        // Newest pushes first; dates are "yyyy-MM-dd HH:mm"
        pushes.sortWith(Comparator<Push> { p0, p1 ->
            val (_, _, pushDate1) = p0
            // Only the third component of each Push is used. A null one throws at the !! below and
            // is caught, so that pair compares as equal.
            val (_, _, pushDate2) = p1
            try {
                var isDateBefore = 0
                // Each date string is split on the space into a date part and a time part. A
                // string with no time part throws at index [1], and the catch below handles it.
                val dateTimeEmail1Str = pushDate1!!.date.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val dateTimeEmail2Str = pushDate2!!.date.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val dateEmail1Str = dateTimeEmail1Str[0].split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                val timeEmail1Str = dateTimeEmail1Str[1].split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                val dateEmail2Str = dateTimeEmail2Str[0].split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                val timeEmail2Str = dateTimeEmail2Str[1].split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Calendar months are zero-based, so "05" becomes MONTH 4.
                val date1 = Calendar.getInstance().apply {
                    set(Calendar.YEAR, dateEmail1Str[0].toInt())
                    set(Calendar.MONTH, dateEmail1Str[1].toInt() - 1)
                    set(Calendar.DAY_OF_MONTH, dateEmail1Str[2].toInt())
                    set(Calendar.HOUR_OF_DAY, timeEmail1Str[0].toInt())
                    set(Calendar.MINUTE, timeEmail1Str[1].toInt())
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val date2 = Calendar.getInstance().apply {
                    set(Calendar.YEAR, dateEmail2Str[0].toInt())
                    set(Calendar.MONTH, dateEmail2Str[1].toInt() - 1)
                    set(Calendar.DAY_OF_MONTH, dateEmail2Str[2].toInt())
                    set(Calendar.HOUR_OF_DAY, timeEmail2Str[0].toInt())
                    set(Calendar.MINUTE, timeEmail2Str[1].toInt())
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // Returning 1 when p0 is earlier places p0 after p1, which gives newest-first
                // order. Pushes of the same minute compare as 0 and keep their order.
                if (date1.before(date2)) {
                    isDateBefore = 1
                } else if (date2.before(date1)) {
                    isDateBefore = -1
                }
                isDateBefore
            } catch (e: Exception) {
                // Any parse or index failure makes the pair compare as 0 instead of letting the
                // exception escape sortWith.
                e.printStackTrace()
                0
            }
        })
        return pushes
    }

    override fun savePushesCount(count: Int) = pushStore.edit()
        .putInt("pushes_count", count)
        .apply()

    /**
     * Returns 0 when no count has been saved yet.
     */
    override fun getPushesCount(): Int = pushStore.getInt("pushes_count", 0)

    private fun getPushes(): MutableList<Push> {
        return try {
            // A missing key gives a null string, for which Gson returns null, and the elvis turns
            // that into an empty list. Malformed JSON is caught below and also gives an empty
            // list.
            Gson().fromJson(pushStore.getString("pushes", null), object : TypeToken<List<Push>>() {}.type)
                ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }
}
