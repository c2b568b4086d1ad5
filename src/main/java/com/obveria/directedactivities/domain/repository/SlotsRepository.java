/*
 * Declares slot storage: saving and reading the full list, filtered reads, booking or cancelling
 * one slot, and an end-date display flag.
 */
package com.obveria.directedactivities.domain.repository;

import com.ralleno.coredata.data.models.Slot;

import java.util.List;

public interface SlotsRepository {

    void saveSlots(List<Slot> slots);

    List<Slot> getSlots();
    List<Slot> getSlotsByHour();
    List<Slot> getSlotsByRangeDate(String date);

    void bookSlot(Slot slot);

    void cancelSlot(Slot slot);

    void setSlotEndDate(boolean value);

    boolean isSlotEndDateShow();
}
