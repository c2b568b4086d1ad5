/*
 * Keeps a list of Center objects as one Gson JSON string in the private "centers_store"
 * preferences file, along with the selected center id and a changed flag. Every lookup by club
 * number goes through getCenters. That method parses the stored JSON anew, drops centers without a
 * club name and sorts the rest by name, so a center with a null name is never found by id. Writes
 * use apply: they reach disk asynchronously, while later reads in the same process already see
 * them.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.repository.CentersRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CentersRepositoryImp implements CentersRepository {

    private static final String TAG = CentersRepositoryImp.class.getSimpleName();
    /**
     * Holds the "centers", "center_selected" and "center_changed" keys; clean removes every key in
     * it.
     */
    private SharedPreferences centersLocalStore;


    public CentersRepositoryImp(Context context) {
        centersLocalStore = context.getSharedPreferences("centers_store", Context.MODE_PRIVATE);
    }

    @Override
    public void save(List<Center> centers) {
        // A null list writes nothing, so the previously stored list stays in place.
        if (centers != null) {
            String stringJson = new Gson().toJson(centers, new TypeToken<List<Center>>() {
            }.getType());
            centersLocalStore.edit().putString("centers", stringJson).apply();
        }
    }

    @Override
    public List<Center> getCenters() {
        // With no stored key, getString gives null and Gson returns null, so the method returns an
        // empty list rather than null.
        List<Center> centers = new Gson().fromJson(centersLocalStore.getString("centers", null), new TypeToken<List<Center>>() {
        }.getType());
        List<Center> namedCenters = new ArrayList<>();
        if (centers != null) {
            for (int i = 0; i < centers.size(); i++) {
                if (centers.get(i).getClubName() != null) {
                    namedCenters.add(centers.get(i));
                }
            }
            // String.compareTo is case-sensitive: "Zeta" sorts before "alpha" because uppercase
            // letters have lower character values.
            Collections.sort(namedCenters, (o1, o2) -> o1.getClubName().compareTo(o2.getClubName()));
        }

        return namedCenters;
    }

    @Override
    public Center getCenter(int idCenter) {
        // The first named center with a matching club number wins; null when none matches.
        List<Center> centers = getCenters();
        if (centers != null) {
            for (int i = 0; i < centers.size(); i++) {
                if (centers.get(i).getClubNo() == idCenter) {
                    return centers.get(i);
                }
            }
        }
        return null;

    }

    @Override
    public String getCenterName(int idCenter) {
        List<Center> centers = getCenters();
        // Stays "" when no named center has this club number.
        String name = "";
        for (int i = 0; i < centers.size(); i++) {
            if (centers.get(i).getClubNo() == idCenter) {
                name = centers.get(i).getClubName();
                break;
            }
        }
        return name;
    }

    @Override
    public boolean exits(int idCenter) {
        List<Center> centers = getCenters();
        if (centers != null) {
            for (int i = 0; i < centers.size(); i++) {
                if (centers.get(i).getClubNo() == idCenter) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateCenterChangedStatus(boolean value) {
        centersLocalStore.edit().putBoolean("center_changed", value).apply();
    }


    @Override
    public void updateCenterSelected(int idCenter) {
        centersLocalStore.edit().putInt("center_selected", idCenter).apply();
    }

    @Override
    public int getSelectedCenter() {
        // -1 is returned until updateCenterSelected has stored a value.
        return centersLocalStore.getInt("center_selected", -1);
    }

    @Override
    public boolean isCenterChanged() {
        // Shares the "center_changed" key with updateCenterChangedStatus and
        // setCenterChangedValue; false until one of them has run.
        return centersLocalStore.getBoolean("center_changed", false);
    }

    @Override
    public void setCenterChangedValue(boolean value) {
        centersLocalStore.edit().putBoolean("center_changed", value).apply();
    }

    @Override
    public int getCenterOpenStatus(int id) {
        List<Center> center = getCenters();
        if (center != null) {
            for (int i = 0; i < center.size(); i++) {
                if (center.get(i).getClubNo() == id) {
                    // Returns the center's own int open status; the -1 below means no named center
                    // has this club number.
                    return center.get(i).isOpen();
                }
            }
        }
        return -1;
    }

    /**
     *
     * Remove all data from this repository
     */
    @Override
    public void clean() {
        // Each key reported by getAll is removed with its own edit and apply, so the stored list,
        // the selected id and the changed flag all go.
        for (Map.Entry<String, ?> entry : centersLocalStore.getAll().entrySet()) {
            centersLocalStore.edit().remove(entry.getKey()).apply();
        }
    }
}
