/*
 * Keeps the slot list as one Gson JSON string under the key "slots" in a private SharedPreferences
 * file, plus one boolean display flag. Every read and filter deserializes that string again
 * through getSlots. bookSlot and cancelSlot read the list, change the status of one matching entry
 * and write the whole list back through saveSlots, so saveSlots must have run before either has
 * any effect.
 */
package com.obveria.directedactivities.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Slot;
import com.obveria.directedactivities.domain.repository.SlotsRepository;
import com.obveria.share.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SlotsRepositoryImp implements SlotsRepository {

    private static final String TAG = SlotsRepositoryImp.class.getSimpleName();
    private SharedPreferences slotStore;

    public SlotsRepositoryImp(Context context) {
        slotStore = context.getSharedPreferences("slots_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveSlots(List<Slot> slots) {
        String json = new Gson().toJson(slots, new TypeToken<List<Slot>>() {
        }.getType());
        slotStore.edit().putString("slots", json).apply();
    }

    @Override
    public List<Slot> getSlots() {
        // Returns null, not an empty list, when nothing has been saved, because the default for
        // the missing key is null; each caller in this class checks for that.
        return new Gson().fromJson(slotStore.getString("slots", null),
                new TypeToken<List<Slot>>() {
        }.getType());
    }

    /**
     * Keeps only slots that start on the hour, except that a first slot starting off the hour is
     * replaced by a new slot with id -1 whose start and end are cut back to the hour. For example,
     * a first slot from 10:30 to 11:00 becomes 10:00 to 11:00, while a later slot at 11:15 is
     * dropped.
     */
    @Override
    public List<Slot> getSlotsByHour() {

        List<Slot> slots = new ArrayList<>();
        List<Slot> slotsComplete = getSlots();

        if (slotsComplete != null) {
            for (int i = 0; i < slotsComplete.size(); i++) {
                Slot slotItem = slotsComplete.get(i);

                Calendar cal = Calendar.getInstance();
                cal.setTime(Utils.getDatetime(slotItem.getDateStart()));
                int minuts = cal.get(Calendar.MINUTE);

                // Only the first slot can be replaced; every later slot is either kept as is or
                // dropped.
                if (i == 0) {
                    if (minuts != 0) {

                        // First slot no in exact hour.

                        Calendar calInit = Calendar.getInstance();
                        calInit.setTime(Utils.getDatetime(slotItem.getDateStart()));
                        calInit.set(Calendar.MINUTE, 0);
                        calInit.set(Calendar.SECOND, 0);

                        Calendar calFinish = Calendar.getInstance();
                        calFinish.setTime(Utils.getDatetime(slotItem.getDateEnd()));
                        calFinish.set(Calendar.MINUTE, 0);
                        calFinish.set(Calendar.SECOND, 0);


                        Slot hourSlot = new Slot();
                        hourSlot.setId(-1);
                        hourSlot.setDateStart(Utils.getDateTimeT(calInit.getTime()));
                        hourSlot.setDateEnd(Utils.getDateTimeT(calFinish.getTime()));

                        slots.add(hourSlot);
                    } else {
                        // First slot in exact hour.
                        slots.add(slotItem);
                    }
                } else {

                    if (minuts == 0) {
                        slots.add(slotItem);
                    }
                }

            }
        }

        return slots;
    }

    /**
     * Keeps slots whose start hour of day equals the hour of the given date-time; the day is not
     * compared, so a 09:00 slot on any stored date matches a date of 09:45.
     */
    @Override
    public List<Slot> getSlotsByRangeDate(String date) {

        Calendar calStart = Calendar.getInstance();
        calStart.setTime(Utils.getDatetime(date));

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(Utils.getDatetime(date));

        List<Slot> slots = new ArrayList<>();
        List<Slot> slotsComplete = getSlots();

        if (slotsComplete != null) {
            for (int i = 0; i < slotsComplete.size(); i++) {
                Slot slotItem = slotsComplete.get(i);

                Calendar cal = Calendar.getInstance();
                cal.setTime(Utils.getDatetime(slotItem.getDateStart()));

                if (calStart.get(Calendar.HOUR_OF_DAY) == cal.get(Calendar.HOUR_OF_DAY)) {
                    slots.add(slotItem);
                }
            }
        }

        return slots;
    }

    /**
     * Matches on activity id plus exact start and end strings, sets status 1 on the first match
     * only, and saves the list even when nothing matched; a missing or empty list is left
     * untouched.
     */
    @Override
    public void bookSlot(Slot slot) {

        List<Slot> slots = getSlots();
        if (slots != null && slots.size() > 0) {

            for (Slot sl : slots) {
                if (sl.getActivityId() == slot.getActivityId() &&
                        sl.getDateStart().equals(slot.getDateStart()) && sl.getDateEnd().equals(slot.getDateEnd())) {
                    sl.setStatus(1);
                    break;
                }
            }
            saveSlots(slots);
        }
    }

    /**
     * Uses the same match as bookSlot but sets status 0.
     */
    @Override
    public void cancelSlot(Slot slot) {
        List<Slot> slots = getSlots();
        if (slots != null && slots.size() > 0) {

            for (Slot sl : slots) {
                if (sl.getActivityId() == slot.getActivityId() &&
                        sl.getDateStart().equals(slot.getDateStart()) && sl.getDateEnd().equals(slot.getDateEnd())) {
                    sl.setStatus(0);
                    break;
                }
            }
            saveSlots(slots);
        }
    }

    @Override
    public void setSlotEndDate(boolean value) {
        slotStore.edit().putBoolean("slot_end_date_show", value).apply();
    }

    @Override
    public boolean isSlotEndDateShow() {
        return slotStore.getBoolean("slot_end_date_show", false);
    }


}
