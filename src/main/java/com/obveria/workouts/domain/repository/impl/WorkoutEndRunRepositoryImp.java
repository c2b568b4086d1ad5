/*
 * Writes one boolean flag to private preferences; the class offers no way to read it.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.obveria.workouts.domain.repository.WorkoutEndRunRepository;

/**
 * Keeps "workout_finished" in "workout_store".
 */
public class WorkoutEndRunRepositoryImp implements WorkoutEndRunRepository {

    private final SharedPreferences storage;

    public WorkoutEndRunRepositoryImp(Context context) {
        storage = context.getSharedPreferences("workout_store", Context.MODE_PRIVATE);
    }

    @Override
    public void setFinished(boolean finished) {
        // apply() makes the new value visible to readers of the same preferences at once and
        // writes it to disk later.
        storage.edit().putBoolean("workout_finished", finished).apply();
    }
}
