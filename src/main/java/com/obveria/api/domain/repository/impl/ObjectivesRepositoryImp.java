/*
 * Stores one Objectives object, a list of objectives that each own a list of sub-objectives, as
 * Gson JSON under "objectives" in the private "objectives_store" preferences file. Every lookup
 * re-reads and parses that JSON, walks the objectives in stored order and returns the first match.
 * Results are therefore fresh copies, and edits to them persist only through save. The lookups
 * link sub-objective ids, objective ids, pseudo ids and names in both directions. How a miss is
 * reported differs by method: -1, "", null or 0.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Objectives;
import com.ralleno.coredata.data.models.SubObjective;
import com.obveria.api.domain.repository.ObjectivesRepository;

import java.util.List;
import java.util.Objects;

public class ObjectivesRepositoryImp implements ObjectivesRepository {

    private final static String TAG = "ObjectivesRepositoryImp";

    private final SharedPreferences objectivesStore;

    public ObjectivesRepositoryImp(Context context) {
        objectivesStore = context.getSharedPreferences("objectives_store", Context.MODE_PRIVATE);
    }

    @Override
    public void save(Objectives objectives) {
        // Overwrites the whole stored tree; no method updates a single objective.
        String stringJson = new Gson().toJson(objectives, Objectives.class);
        objectivesStore.edit().putString("objectives", stringJson).apply();
    }

    @Override
    public Objectives getObjectives() {
        String stringJson = objectivesStore.getString("objectives", null);
        // Without a stored key, stringJson is null and Gson returns null, so callers get an empty
        // Objectives instead of null.
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives != null) {
            return objectives;
        } else {
            return new Objectives();
        }
    }

    @Override
    public int getObjectiveFromSubObjective(int subObjectiveId) {
        String stringJson = objectivesStore.getString("objectives", null);
        // With nothing stored, fromJson returns null and -1 is returned. The objective list and
        // each sub-objective list must be non-null.
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives == null) {
            return -1;
        }
        // Unlike the lookups below, this loop does not skip null objective entries, so every entry
        // must be non-null.
        for (int i = 0; i < objectives.getList().size(); i++) {
            List<SubObjective> subObjectives = objectives.getList().get(i).getSubObjectives();
            for (int j = 0; j < subObjectives.size(); j++) {
                if (subObjectives.get(j).getId() == subObjectiveId) {
                    // The id is narrowed to int with a cast. Example: sub-objective 12 stored
                    // under objective 3 returns 3.
                    return (int) objectives.getList().get(i).getId();
                }
            }
        }

        return -1;
    }

    @Override
    public String getObjectivePseudoIdFromSubObjective(int subObjectiveId) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        // "" is returned both for an empty store and for a sub-objective id that no objective
        // contains.
        if (objectives == null) {
            return "";
        }

        for (int objectiveIndex = 0; objectiveIndex < objectives.getList().size(); objectiveIndex++) {
            if (objectives.getList().get(objectiveIndex) != null) {
                List<SubObjective> subObjectives = objectives.getList().get(objectiveIndex).getSubObjectives();
                for (int subObjectiveIndex = 0; subObjectiveIndex < subObjectives.size(); subObjectiveIndex++) {
                    if (subObjectives.get(subObjectiveIndex).getId() == subObjectiveId) {
                        // Returns whatever pseudo id the first containing objective holds,
                        // including null.
                        return objectives.getList().get(objectiveIndex).getPseudoId();
                    }
                }
            }
        }

        return "";
    }

    @Override
    public String getObjectiveTitleFromPseudoId(String pseudoId) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);

        // Like most lookups in this class, this one tolerates an empty store and returns
        // null.
        if (objectives != null) {
            for (int i = 0; i < objectives.getList().size(); i++) {
                // A null pseudoId argument never matches, since equals(null) is false; objectives
                // with a null pseudo id are skipped.
                if (objectives.getList().get(i) != null && objectives.getList().get(i).getPseudoId() != null && objectives.getList().get(i).getPseudoId().equals(pseudoId)) {
                    return objectives.getList().get(i).getName();
                }
            }
        }

        return null;
    }

    @Override
    public String getSubObjectiveTitleFromId(int subObjectiveId) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives == null) {
            return null;
        }

        for (int objectiveIndex = 0; objectiveIndex < objectives.getList().size(); objectiveIndex++) {
            if (objectives.getList().get(objectiveIndex) != null) {
                List<SubObjective> subObjectives = objectives.getList().get(objectiveIndex).getSubObjectives();
                for (int subObjectiveIndex = 0; subObjectiveIndex < subObjectives.size(); subObjectiveIndex++) {
                    if (subObjectives.get(subObjectiveIndex).getId() == subObjectiveId) {
                        // Returns the sub-objective's own name. The search runs through every
                        // objective's sub-objectives in order, and the first id match wins.
                        return subObjectives.get(subObjectiveIndex).getName();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public List<SubObjective> getSubObjectivesFromSubObjectiveId(int subObjectiveId) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives == null) {
            return null;
        }

        for (int objectiveIndex = 0; objectiveIndex < objectives.getList().size(); objectiveIndex++) {
            if (objectives.getList().get(objectiveIndex) != null) {
                List<SubObjective> subObjectives = objectives.getList().get(objectiveIndex).getSubObjectives();
                for (int subObjectiveIndex = 0; subObjectiveIndex < subObjectives.size(); subObjectiveIndex++) {
                    if (subObjectives.get(subObjectiveIndex).getId() == subObjectiveId) {
                        // Returns the parent objective's whole sub-objective list, the matched
                        // entry and its siblings. For example, id 12 under an objective with
                        // sub-objectives 11, 12 and 13 returns all three.
                        return objectives.getList().get(objectiveIndex).getSubObjectives();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public List<SubObjective> getSubObjectivesFromObjectivePseudoId(String pseudoId) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives == null) {
            return null;
        }

        for (int i = 0; i < objectives.getList().size(); i++) {
            // The pseudo id must match exactly and case-sensitively; the parent's own
            // sub-objective list is returned as stored.
            if (objectives.getList().get(i) != null && objectives.getList().get(i).getPseudoId() != null && objectives.getList().get(i).getPseudoId().equals(pseudoId)) {
                return objectives.getList().get(i).getSubObjectives();
            }
        }

        return null;

    }

    @Override
    public int getObjectiveIdFromName(String name) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives == null) {
            // 0 is returned both for an empty store and when no objective has this name.
            return 0;
        }
        for (int objectiveIndex = 0; objectiveIndex < objectives.getList().size(); objectiveIndex++) {
            // Objects.equals lets a null name match an objective whose name is null. The loop
            // skips null entries.
            if (objectives.getList().get(objectiveIndex) != null && Objects.equals(objectives.getList().get(objectiveIndex).getName(), name)) {
                // Narrowed to int by a cast, as in getObjectiveFromSubObjective; the first
                // objective in stored order with this name wins.
                return (int) objectives.getList().get(objectiveIndex).getId();
            }
        }
        return 0;
    }

    @Override
    public int getSubObjectiveIdFromName(String name) {
        String stringJson = objectivesStore.getString("objectives", null);
        Objectives objectives = new Gson().fromJson(stringJson, Objectives.class);
        if (objectives == null) {
            return 0;
        }

        for (int objectiveIndex = 0; objectiveIndex < objectives.getList().size(); objectiveIndex++) {
            if (objectives.getList().get(objectiveIndex) != null) {
                List<SubObjective> subObjectives = objectives.getList().get(objectiveIndex).getSubObjectives();
                for (int subObjectiveIndex = 0; subObjectiveIndex < subObjectives.size(); subObjectiveIndex++) {
                    // Every sub-objective name must be non-null, since equals is called on it; a
                    // null argument never matches.
                    if (subObjectives.get(subObjectiveIndex).getName().equals(name)) {
                        // The first match in stored order wins when several sub-objectives share a
                        // name.
                        return subObjectives.get(subObjectiveIndex).getId();
                    }
                }
            }
        }

        return 0;
    }
}
