/*
 * Holds one session id and one JSON list together, so saving for any session replaces whatever was
 * saved before.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.workouts.domain.repository.VirtualPtTrainRepository;
import com.ralleno.coredata.data.models.Exercise;

import java.util.List;

/**
 * Keeps the exercises of the session in progress as JSON in "virtual_pt_train_store", one
 * session at a time.
 */
public class VirtualPtTrainRepositoryImp implements VirtualPtTrainRepository {

    private final SharedPreferences storage;

    public VirtualPtTrainRepositoryImp(Context context) {
        storage = context.getSharedPreferences("virtual_pt_train_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveExercises(int session, List<Exercise> exercises) {
        // Both values go in one edit, so the id and the list are written together.
        storage.edit().putInt("session", session).putString("exercises", new Gson().toJson(exercises)).apply();
    }

    @Override
    public List<Exercise> getExercises(int session) {
        // With nothing saved the stored id reads -1; even a request for -1 then gets null, since
        // Gson returns null for the missing list.
        if (storage.getInt("session", -1) != session) return null;
        return new Gson().fromJson(storage.getString("exercises", null), new TypeToken<List<Exercise>>() {
        }.getType());
    }
}
