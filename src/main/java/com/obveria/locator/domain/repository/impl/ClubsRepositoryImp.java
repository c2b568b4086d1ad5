/*
 * Keeps lists of clubs as JSON strings in a private SharedPreferences file, one key per list. Each
 * call builds its own Gson and reads or writes the whole list at once, so no state is held between
 * calls beyond the preferences handle.
 */
package com.obveria.locator.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Club;
import com.obveria.locator.domain.repository.ClubsRepository;

import java.lang.reflect.Type;
import java.util.List;

public class ClubsRepositoryImp implements ClubsRepository {

    private SharedPreferences clubsStore;

    public ClubsRepositoryImp(Context context){
        clubsStore = context.getSharedPreferences("clubs_store", Context.MODE_PRIVATE);
    }

    @Override
    public List<Club> getForVisitors() {
        Gson  gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Club
        // objects rather than untyped maps.
        Type type = new TypeToken<List<Club>>() {}.getType();
        return gson.fromJson( clubsStore.getString("clubs_visitors", ""), type);

    }

    @Override
    public void saveForPartners(List<Club> clubs) {
        Gson  gson = new Gson();
        Type type = new TypeToken<List<Club>>() {}.getType();
        String jsonClubs = gson.toJson(clubs, type);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        clubsStore.edit().putString("clubs_partners",jsonClubs).apply();
    }

    @Override
    public List<Club> getForPartners() {
        Gson  gson = new Gson();
        Type type = new TypeToken<List<Club>>() {}.getType();
        return gson.fromJson( clubsStore.getString("clubs_partners", ""), type);
    }

}
