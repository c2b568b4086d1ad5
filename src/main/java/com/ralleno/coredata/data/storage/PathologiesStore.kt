package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Pathology
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

/**
 * Almacena en preferencias algunos datos
 */
class PathologiesStore @Inject constructor(@ApplicationContext context: Context){

    private val pathologiesStore: SharedPreferences = context.getSharedPreferences("pathologies_store", Context.MODE_PRIVATE)

    fun getPathologies(): MutableList<Pathology> {
        val jsonPathologiesStrings = pathologiesStore.getString("pathologies", "")
        // A missing key reads as the empty string and yields a new empty list.
        return if (jsonPathologiesStrings == "") { // Si no hay lista de pathologias
            mutableListOf() // Devolvemos lista vacia
        } else {
            // The TypeToken keeps the element type past erasure. Gson builds an ArrayList for it,
            // which is why the MutableList cast holds.
            val pathologiesType = object : TypeToken<List<Pathology>>() {}.type
            Gson().fromJson(jsonPathologiesStrings, pathologiesType) as MutableList<Pathology> // Si no, Devolvemos la lista del string cacheado
        }
    }

    /**
     * Returns the list of pathologies ordered by the first and second word
     */
    fun getFilterPathologiesMaterials(): MutableList<Pathology> {
        // The sort runs in place on a freshly decoded list, so the stored JSON keeps its original
        // order.
        val pathology : MutableList<Pathology> = getPathologies()

        //Set the filter
        pathology.sortWith { first, second ->
            val itemA: Array<String> = first.nombre.uppercase(Locale.getDefault()).split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            val itemB: Array<String> = second.nombre.uppercase(Locale.getDefault()).split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            // sort by the second word when the first words match
            if (itemA.size > 1 && itemB.size > 1) {
                // Both names are already uppercased, so ignoring case changes nothing here. For
                // example, "Dolor lumbar" and "dolor cervical" share DOLOR, so CERVICAL sorts
                // before LUMBAR.
                if (itemA[0].equals(itemB[0], true)) {
                    return@sortWith itemA[1].compareTo(itemB[1])
                }
            }
            // otherwise sort by the first word
            return@sortWith itemA[0].compareTo(itemB[0])
        }

        return pathology
    }

    fun save(pathologies: MutableList<Pathology>) {
        val json: String = Gson().toJson(pathologies, object : TypeToken<List<Pathology>>() {}.type)

        pathologiesStore
            .edit()
            .putString("pathologies", json)
            .apply()
    }

    fun clean() {
        pathologiesStore
            .edit()
            .clear()
            .apply()
    }

}
