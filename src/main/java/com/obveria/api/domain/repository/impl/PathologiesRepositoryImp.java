/*
 * Keeps Pathology objects as one Gson JSON array under "pathologies" in the private
 * "pathologies_store" preferences file. getPathologies returns them in stored order, or an empty
 * list when nothing is stored. getFilterPathologiesMaterials sorts that fresh list by getNombre,
 * comparing the first two upper-cased words. save replaces the whole array.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Pathology;
import com.obveria.api.domain.repository.PathologiesRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathologiesRepositoryImp implements PathologiesRepository {

    private final SharedPreferences pathologiesStore;

    public PathologiesRepositoryImp(Context context) {
        pathologiesStore = context.getSharedPreferences("pathologies_store", Context.MODE_PRIVATE);
    }

    @Override
    public List<Pathology> getPathologies() {
        List<Pathology> pathologies;
        String stringJson = pathologiesStore.getString("pathologies", "");

        // The "" default marks a missing key and yields an empty list without calling Gson.
        if (stringJson.equals("")) {
            pathologies = new ArrayList<>();
        } else {
            pathologies = new Gson().fromJson(stringJson, new TypeToken<ArrayList<Pathology>>() {
            }.getType());
        }

        return pathologies;
    }

    @Override
    public List<Pathology> getFilterPathologiesMaterials() {
        List<Pathology> pathologies = this.getPathologies();
        // Every getNombre value must be non-null; the sort works on the fresh list, never on the
        // stored JSON.
        Collections.sort(pathologies, (o1, o2) -> {
            String[] dividedString1 = o1.getNombre().toUpperCase().split(" ");
            String[] dividedString2 = o2.getNombre().toUpperCase().split(" ");
            if (dividedString1.length > 1 && dividedString2.length > 1) {
                if (dividedString1[0].equalsIgnoreCase(dividedString2[0])) {
                    return dividedString1[1].compareTo(dividedString2[1]);
                } else {
                    return dividedString1[0].compareTo(dividedString2[0]);
                }
            } else {
                // Used when at least one name has a single word: the first words are compared, and
                // on a tie the one-word name sorts first. Example: "FLU" vs "FLU A" gives
                // compare(1, 2) = -1. "FLU" vs "FLU A B" is capped to the same 1 vs 2, and "FLU"
                // vs "FLU" gives 0.
                int first = dividedString1[0].compareTo(dividedString2[0]);
                return first != 0 ? first : Integer.compare(Math.min(dividedString1.length, 2), Math.min(dividedString2.length, 2));
            }
        });
        return pathologies;
    }

    @Override
    public void save(List<Pathology> pathologies) {
        String stringJson = new Gson().toJson(pathologies, new TypeToken<ArrayList<Pathology>>() {
        }.getType());
        pathologiesStore.edit().putString("pathologies", stringJson).apply();
    }
}
