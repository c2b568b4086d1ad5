/*
 * Saves the whole workout library as one Gson JSON string in private SharedPreferences, and
 * decodes the full list again on every read. getWorkoutToday returns the first entry dated exactly
 * today. filterWorkoutsLibrary returns the entries dated strictly before today, newest first. Both
 * compare against Utils.getCurrentDate() and share the private decoder, which turns a missing
 * value into an empty list.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.share.Utils;
import com.obveria.workouts.domain.repository.WorkoutsLibraryRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the library as JSON under "workouts_library" in "workouts_library_store". Dates are
 * "yyyy-MM-dd", so they compare as strings.
 */
public class WorkoutsLibraryRepositoryImp implements WorkoutsLibraryRepository {

    private final SharedPreferences storage;

    public WorkoutsLibraryRepositoryImp(Context context) {
        storage = context.getSharedPreferences("workouts_library_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveWorkoutsLibrary(List<WorkoutsLibrary> workoutsLibrary) {
        // Each save overwrites the whole stored list instead of merging with it.
        storage.edit().putString("workouts_library", new Gson().toJson(workoutsLibrary)).apply();
    }

    private List<WorkoutsLibrary> getWorkoutsLibrary() {
        // The TypeToken keeps the element type that erasure would lose, so Gson builds
        // WorkoutsLibrary objects. When nothing is stored, the string is null and Gson returns
        // null.
        List<WorkoutsLibrary> library = new Gson().fromJson(storage.getString("workouts_library", null),
                new TypeToken<List<WorkoutsLibrary>>() {
                }.getType());
        return library == null ? new ArrayList<>() : library;
    }

    @Override
    public WorkoutsLibrary getWorkoutToday() {
        String today = Utils.getCurrentDate();
        for (WorkoutsLibrary workout : getWorkoutsLibrary()) {
            // Calling equals on today rather than on the entry's date tolerates entries with a
            // null date.
            if (today.equals(workout.getDate())) return workout;
        }
        return null;
    }

    @Override
    public List<WorkoutsLibrary> filterWorkoutsLibrary() {
        String today = Utils.getCurrentDate();
        List<WorkoutsLibrary> earlier = new ArrayList<>();
        for (WorkoutsLibrary workout : getWorkoutsLibrary()) {
            if (workout.getDate() != null && workout.getDate().compareTo(today) < 0) earlier.add(workout);
        }
        // Descending string order puts the newest date first. Null dates never reach this
        // comparator because the loop above skipped them.
        earlier.sort((a, b) -> b.getDate().compareTo(a.getDate()));
        return earlier;
    }
}
