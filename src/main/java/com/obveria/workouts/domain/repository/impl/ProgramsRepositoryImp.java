/*
 * Stores the whole list as one JSON string, so each save replaces the previous programs, and each
 * read parses a new list from it.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.Program;
import com.obveria.workouts.domain.repository.ProgramsRepository;

import java.util.List;

/**
 * Keeps the programs as JSON under "programs" in "programs_store"; null until saved.
 */
public class ProgramsRepositoryImp implements ProgramsRepository {

    private final SharedPreferences storage;

    public ProgramsRepositoryImp(Context context) {
        storage = context.getSharedPreferences("programs_store", Context.MODE_PRIVATE);
    }

    @Override
    public void savePrograms(List<Program> programs) {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background.
        storage.edit().putString("programs", new Gson().toJson(programs)).apply();
    }

    @Override
    public List<Program> getPrograms() {
        // A new TypeToken subclass is made on each call to keep the list's element type for Gson.
        return new Gson().fromJson(storage.getString("programs", null), new TypeToken<List<Program>>() {
        }.getType());
    }
}
