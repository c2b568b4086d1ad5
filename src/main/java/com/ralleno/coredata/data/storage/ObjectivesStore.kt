/*
 * Persists an Objectives as a single JSON string under "objectives" in a private preferences file.
 * Every lookup reads that string again, parses a new Objectives and scans its list in order, along
 * with each objective's subObjectives. The first match is returned. The lookups rely on save
 * having run earlier, since they read nothing but the stored JSON.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ralleno.coredata.data.models.Objectives
import com.ralleno.coredata.data.models.SubObjective
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ObjectivesStore @Inject constructor(@ApplicationContext context: Context) {

    private val  objectivesStore: SharedPreferences = context.getSharedPreferences("objectives_store", Context.MODE_PRIVATE)

    fun save(objectives: Objectives)  {
        // The whole object is serialized under one key, replacing any earlier value.
        val json = Gson().toJson(objectives, Objectives::class.java)
        objectivesStore.edit()
            .putString("objectives", json)
            .apply()
    }

    fun getObjectives(): Objectives {
        // A null default is passed here, unlike the materials store, so an empty store yields a
        // null string rather than an empty one.
        val json = objectivesStore.getString("objectives", null)
         return Gson().fromJson(json,Objectives::class.java)
    }



    fun getObjectiveFromSubObjective(subObjectiveIdGoal: Int): Int {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        // The first objective owning a subObjective with that id wins. For example, if
        // subObjective 7 sits under the objective with id 3, the result is 3, and -1 means no
        // objective owns it.
        for (i in 0..objectives.list.size - 1) {
            val subObjectives = objectives.list.get(i).subObjectives
            for (j in 0..subObjectives.size - 1) {
                if (subObjectives.get(j).id == subObjectiveIdGoal)
                    return objectives.list.get(i).id.toInt()
            }
        }
        return -1
    }

    /**
     * This is the same scan but returns the owner's pseudoId. A miss gives an empty string rather
     * than null.
     */
    fun getObjectivePseudoIdFromSubObjective(subObjectiveId: Int): String? {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        for (i in 0..objectives.list.size - 1) {
            val subObjectives = objectives.list.get(i).subObjectives
            for (j in 0..subObjectives.size - 1) {
                if (subObjectives.get(j).id == subObjectiveId)
                    return objectives.list.get(i).pseudoId
            }
        }
        return ""
    }


    fun getObjectiveTitleFromPseudoId(pseudoId: String) : String? {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        // Only objective-level pseudoIds are matched, and the name of the first objective with
        // that pseudoId is returned.
        for (i in 0..objectives.list.size - 1) {
            if (objectives.list.get(i).pseudoId == pseudoId)
                return objectives.list.get(i).name
        }
        return null
    }

    fun getSubObjectiveTitleFromId(subObjectiveId: Int) : String? {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        // All objectives are searched. If two of them share a subObjective id, the one earlier in
        // the list decides the result.
        for (i in 0..objectives.list.size - 1) {
            val subObjectives = objectives.list.get(i).subObjectives

            for (j in 0..subObjectives.size - 1) {
                if (subObjectives.get(j).id == subObjectiveId)
                    return subObjectives.get(j).name
            }
        }
        return null
    }

    fun getSubObjectivesFromSubObjectiveId(subObjectiveId: Int) : List<SubObjective>? {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        for (i in 0..objectives.list.size - 1) {
            val subObjectives = objectives.list.get(i).subObjectives

            for (j in 0..subObjectives.size - 1) {
                if (subObjectives.get(j).id == subObjectiveId)
                    // The whole sibling list of the found subObjective is returned, including that
                    // subObjective itself.
                    return objectives.list.get(i).subObjectives
            }
        }
        return null
    }

    fun getSubObjectivesFromObjectivePseudoId(pseudoId: String) : List<SubObjective>? {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        for (i in 0..objectives.list.size - 1) {
            if (objectives.list.get(i).pseudoId == pseudoId)
                return objectives.list.get(i).subObjectives
        }
        return null
    }

    fun getObjectiveIdFromName(name : String) : Int {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        for (i in 0..objectives.list.size-1 ) {
            // Names are compared exactly and case-sensitively. A miss returns 0, which looks the
            // same as a match on an objective whose id is 0.
            if (objectives.list.get(i).name == name)
                return objectives.list.get(i).id.toInt()
        }
        return 0
    }

    fun getSubObjectiveIdFromName(name : String) : Int {
        val json = objectivesStore.getString("objectives", null)
        val objectives: Objectives = Gson().fromJson(json, Objectives::class.java)
        for(i in 0..objectives.list.size-1 ){
            val subObjectives = objectives.list.get(i).subObjectives
            for (j in 0..subObjectives.size-1) {
                // This is an exact, case-sensitive match on subObjective names across all
                // objectives, first hit wins, and 0 on a miss.
                if (subObjectives.get(j).name == name) {
                    return subObjectives.get(j).id
                }
            }
        }
        return 0
    }
}
