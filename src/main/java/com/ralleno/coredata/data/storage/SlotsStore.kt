/*
 * Stores a list of bookable slots as a Gson JSON array in a private SharedPreferences file, plus a
 * flag for showing slot end dates. Slot start and end times are text that getDatetime parses to
 * the minute. slotsByHour and getSlotsByRangeDate build hour-based views from the stored list.
 * bookSlot and cancelSlot change one slot's status and then write the whole list back.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Slot
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SlotsStore @Inject constructor(@ApplicationContext context: Context) {
    private val TAG = "SlotsStore"
    private var slotStore: SharedPreferences = context.getSharedPreferences("slots_store", Context.MODE_PRIVATE)

    fun saveSlots(slots: List<Slot>) {
        val gson = Gson()
        val type = object : TypeToken<List<Slot?>?>() {}.type
        val strSlots = gson.toJson(slots, type)
        slotStore.edit()
            .putString("slots", strSlots)
            .apply()
    }

    val slots: List<Slot>
        get() {
            val gson = Gson()
            val type = object : TypeToken<List<Slot?>?>() {}.type
            // With nothing saved, the stored text is null, Gson returns null, and an empty list is
            // returned instead.
            val slot: List<Slot>? = gson.fromJson(slotStore.getString("slots", null), type)
            return if (slot == null) {
                emptyList()
            } else {
                slot
            }
        }

    val slotsByHour: List<Slot>
        get() {
            val slotsByHour: MutableList<Slot> = ArrayList()
            val slots = slots
            // Keeps one entry per hour start. The first slot is always represented, and each later
            // slot only if it starts exactly on the hour. For example, slots at 09:30, 10:00,
            // 10:30 and 11:00 give a 09:00 placeholder, then 10:00 and 11:00.
            for (i in slots.indices) {
                val slot = slots[i]
                val start = Calendar.getInstance()
                start.time = getDatetime(slot.dateStart)
                val currentMinute = start[Calendar.MINUTE]

                if (i == 0) {
                    if (currentMinute != 0) {
                        // A first slot that starts off the hour becomes a placeholder with id -1
                        // whose start and end both lose their minutes, so 09:30–10:15 becomes
                        // 09:00–10:00. It is formatted with the T pattern so getDatetime can read
                        // it back.
                        val newStart = Calendar.getInstance()
                        newStart.time = getDatetime(slot.dateStart)
                        newStart[Calendar.MINUTE] = 0
                        newStart[Calendar.SECOND] = 0
                        val newEnd = Calendar.getInstance()
                        newEnd.time = getDatetime(slot.dateEnd)
                        newEnd[Calendar.MINUTE] = 0
                        newEnd[Calendar.SECOND] = 0

                        //Create a new fake slot that starts from "HH:00"
                        val fakeSlot = Slot()
                        fakeSlot.id = -1
                        fakeSlot.dateStart = getDateTimeT(newStart.time)
                        fakeSlot.dateEnd = getDateTimeT(newEnd.time)
                        slotsByHour.add(fakeSlot)
                    } else {
                        slotsByHour.add(slot)
                    }
                } else if (currentMinute == 0) {
                    slotsByHour.add(slot)
                }
            }
            return slotsByHour
        }

    fun getSlotsByRangeDate(date: String?): List<Slot> {
        val myDateStart = Calendar.getInstance()
        myDateStart.time = getDatetime(date)
        val currentStart = Calendar.getInstance()
        currentStart.time = getDatetime(date)
        val slots: MutableList<Slot> = ArrayList()
        val list = this.slots
        if (list != null) {
            for (i in list.indices) {
                val slot = list[i]
                val slotStart = Calendar.getInstance()
                slotStart.time = getDatetime(slot.dateStart)
                // Only the hour of day is compared, so slots on other days, or at other minutes of
                // that hour, also match.
                if (myDateStart[Calendar.HOUR_OF_DAY] == slotStart[Calendar.HOUR_OF_DAY]) {
                    slots.add(slot)
                }
            }
        }
        return slots
    }

    fun bookSlot(slot: Slot) {
        val slots = slots
        if (!slots.isNullOrEmpty()) {
            for (item in slots) {
                // A slot is matched by activity id plus exact start and end text, and only the
                // first match is changed.
                if (item.activityId == slot.activityId && item.dateStart == slot.dateStart && item.dateEnd == slot.dateEnd) {
                    item.status = 1
                    break
                }
            }
            // The list is saved even when no slot matched, which rewrites it unchanged; an empty
            // list skips the save.
            saveSlots(slots)
        }
    }

    fun cancelSlot(slot: Slot) {
        val slots = slots
        if (!slots.isNullOrEmpty()) {
            for (item in slots) {
                if (item.activityId == slot.activityId && item.dateStart == slot.dateStart && item.dateEnd == slot.dateEnd) {
                    item.status = 0
                    break
                }
            }
            saveSlots(slots)
        }
    }

    fun setSlotEndDate(show: Boolean) {
        slotStore.edit()
            .putBoolean("slot_end_date_show", show)
            .apply()
    }

    val isSlotEndDateShow: Boolean
        get() = slotStore.getBoolean("slot_end_date_show", false)

    fun getDateTime(date: Date?): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
    }

    fun getDateTimeT(date: Date?): String {
        // Unlike getDateTime, this puts a literal T between date and time, which is the form
        // getDatetime expects.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date)
    }

    fun getDatetime(date: String?): Date {
        // Parsing stops after the minutes, so trailing text such as ":00" seconds is ignored.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
        try {
            return formatter.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Text that cannot be parsed falls back to the current time instead of failing, so a bad
        // slot date is treated as now.
        return Calendar.getInstance().time
    }

    fun clean() {
        // Clears every key in this file, dropping the saved slots and the end date flag.
        slotStore.edit()
            .clear()
            .apply()
    }
}
