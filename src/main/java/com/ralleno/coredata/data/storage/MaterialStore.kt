/*
 * Keeps the workout material list as one JSON array in a private preferences file and reads it
 * back as a list sorted by name. save writes the list and clean empties the file. Every getter
 * starts from getWorkoutMaterials, which parses a fresh list on each call and sorts it by the
 * first two upper-cased words of each name. The filter getters then keep only principal or only
 * extra materials and return them in that same order.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Material
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import javax.inject.Inject

class MaterialStore @Inject constructor(@ApplicationContext context: Context) {

    /**
     * The file holds one key, "materials", whose value is whatever save last wrote.
     */
    private val materialsStorage: SharedPreferences = context.getSharedPreferences("materials_store", Context.MODE_PRIVATE)

    fun getWorkoutMaterials(): MutableList<Material> {
        // A missing key reads as the default empty string, which means nothing is stored and gives
        // a new empty list. A saved empty list is stored as "[]" and goes through the parse branch
        // instead.
        val json = materialsStorage.getString("materials", "")

        return if (json == "") {
            ArrayList()
        } else {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic ArrayList<Material> type, so Gson
            // builds Material objects rather than plain maps.
            val type = object : TypeToken<ArrayList<Material>>() {}.type
            val materials: MutableList<Material> = gson.fromJson(json, type)
            // Order by the first word of the name, then by the second word when the first ones match
            Collections.sort(materials) { w1, w2 ->
                val w1parts = w1.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val w2parts = w2.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                // Names are upper-cased with the device locale, so letter case never affects
                // order. Second words count only when both names have two or more words; otherwise a
                // one-word name sorts before a longer one with the same first word, so "BAND" comes
                // before "BAND LONG".
                if (w1parts.size > 1 && w2parts.size > 1) {
                    if (w1parts[0].equals(w2parts[0], ignoreCase = true)) {
                        // Example: "Band long" and "band short" become "BAND LONG" and "BAND
                        // SHORT", so "LONG" against "SHORT" puts the first one ahead. Words past
                        // the second are never compared, so names that tie keep their stored
                        // order, because Collections.sort is stable.
                        w1parts[1].compareTo(w2parts[1])
                    } else {
                        // Example: "BALL X" against "BAND Y" is decided by "BALL" against "BAND"
                        // alone.
                        w1parts[0].compareTo(w2parts[0])
                    }
                } else if (w1parts[0] == w2parts[0]) w1parts.size - w2parts.size else w1parts[0].compareTo(w2parts[0])

            }
            // The sorted list is returned to the caller. Each call parses new objects, so changing
            // the result does not change what is stored until save is called.
            materials
        }
    }

    fun getFilterWorkoutMaterials(): MutableList<Material> {
        // The list arrives already in this order, and sorting again with the same comparator gives
        // the same result.
        val workoutMaterials =  getWorkoutMaterials()
        Collections.sort(workoutMaterials) { w1, w2 ->
            val w1parts = w1.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val w2parts = w2.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (w1parts.size > 1 && w2parts.size > 1) {
                if (w1parts[0].equals(w2parts[0], ignoreCase = true)) {
                    w1parts[1].compareTo(w2parts[1])
                } else {
                    w1parts[0].compareTo(w2parts[0])
                }
            } else if (w1parts[0] == w2parts[0]) w1parts.size - w2parts.size else w1parts[0].compareTo(w2parts[0])

        }
        return workoutMaterials
    }

    fun getFilterPrincipalWorkoutMaterials(): MutableList<Material> {
        val workoutMaterials =  getWorkoutMaterials()
        val principalWorkoutMaterials : MutableList<Material> = ArrayList()

       // Only materials flagged isExteriorPrincipal are kept. A material flagged both principal
       // and extra appears here and in the secondary list.
       workoutMaterials.forEach { material ->
           if(material.isExteriorPrincipal)
               principalWorkoutMaterials.add(material)
       }

        Collections.sort(principalWorkoutMaterials) { w1, w2 ->
            val w1parts = w1.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val w2parts = w2.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (w1parts.size > 1 && w2parts.size > 1) {
                if (w1parts[0].equals(w2parts[0], ignoreCase = true)) {
                    w1parts[1].compareTo(w2parts[1])
                } else {
                    w1parts[0].compareTo(w2parts[0])
                }
            } else if (w1parts[0] == w2parts[0]) w1parts.size - w2parts.size else w1parts[0].compareTo(w2parts[0])

        }
        return principalWorkoutMaterials
    }

    fun getFilterSecondaryWorkoutMaterials(): MutableList<Material> {
        val workoutMaterials =  getWorkoutMaterials()
        val secondaryWorkoutMaterials : MutableList<Material> = ArrayList()
        // This filter mirrors the principal one but keys on isExteriorExtra.
        workoutMaterials.forEach { material ->
            if(material.isExteriorExtra)
                secondaryWorkoutMaterials.add(material)
        }

        Collections.sort(secondaryWorkoutMaterials) { w1, w2 ->
            val w1parts = w1.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val w2parts = w2.name.uppercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (w1parts.size > 1 && w2parts.size > 1) {
                if (w1parts[0].equals(w2parts[0], ignoreCase = true)) {
                    w1parts[1].compareTo(w2parts[1])
                } else {
                    w1parts[0].compareTo(w2parts[0])
                }
            } else if (w1parts[0] == w2parts[0]) w1parts.size - w2parts.size else w1parts[0].compareTo(w2parts[0])

        }
        return  secondaryWorkoutMaterials
    }

    fun save(materials: List<Material>?) {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<Material>>() {}.type
        // A null argument is written as an empty JSON array, so a later read returns an empty
        // list.
        val json = gson.toJson(materials ?: ArrayList<Material>(), type)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the new list.
        materialsStorage.edit()
            .putString("materials", json)
            .apply()
    }

    fun clean() {
        // Every key in the materials file is removed, so the next read finds no value and returns
        // an empty list.
        materialsStorage.edit().clear().apply()
    }
}
