package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.obveria.workouts.domain.repository.ExerciseRepository;

/**
 * Keeps the circuit's series under "serie" in "exercise_store", so every page reads the same one.
 */
public class ExerciseRepositoryImp implements ExerciseRepository {

    private final SharedPreferences storage;

    public ExerciseRepositoryImp(Context context) {
        storage = context.getSharedPreferences("exercise_store", Context.MODE_PRIVATE);
    }

    @Override
    public void setSerie(int serie) {
        storage.edit().putInt("serie", serie).apply();
    }

    @Override
    public int getSerie() {
        return storage.getInt("serie", 1);
    }
}
