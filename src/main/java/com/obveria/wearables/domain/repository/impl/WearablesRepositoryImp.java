/*
 * Persists the wearables list as one JSON string under a single key in a private SharedPreferences
 * file and reads it back with Gson. Each save replaces the whole stored list, and
 * getWearablesEnabled filters what getAllWearables returns.
 */
package com.obveria.wearables.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.Wearable;
import com.obveria.wearables.domain.repository.WearablesRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WearablesRepositoryImp implements WearablesRepository {

    private static final String PREF_WEARABLES = "wearables_store";
    private static final String PREF_WEARABLES_KEY = "wearables";

    private final SharedPreferences preferences;
    private final Context context;

    public WearablesRepositoryImp(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_WEARABLES, Context.MODE_PRIVATE);
    }

    @Override
    public void saveWearables(List<Wearable> wearables) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson writes and reads Wearable objects
        // rather than untyped maps.
        Type listType = new TypeToken<List<Wearable>>() {}.getType();
        String json = gson.toJson(wearables, listType);
        // apply() writes to disk asynchronously, but a read right after the save already sees the
        // new value in memory.
        preferences.edit().putString(PREF_WEARABLES_KEY, json).apply();
    }


    @Override
    public List<Wearable> getAllWearables() {
        Gson gson = new Gson();
        String json = preferences.getString(PREF_WEARABLES_KEY, null);
        Type listType = new TypeToken<List<Wearable>>() {}.getType();
        // Returns null when nothing has been saved yet, because Gson maps a null string to null.
        return gson.fromJson(json, listType);
    }

    @Override
    public List<Wearable> getWearablesEnabled() {
        // Never returns null: with no stored list or an empty one the result is an empty list.
        List<Wearable> list = new ArrayList<>();
        List<Wearable> result = getAllWearables();
        if (result != null && result.size() > 0) {
            for (Wearable w : result) if (w.isConnected()) list.add(w);
        }
        return list;
    }
}
