/*
 * An objective with a mutable list of sub-objectives, read from the JSON key subobjectives. Its
 * defaults allow construction without arguments.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class Objective(
    val id : Long = 0L,
    val name : String? = null,
    val pseudoId: String? = null,
    @SerializedName("subobjectives")
    val subObjectives : MutableList<SubObjective> = mutableListOf<SubObjective>()
) {

    /**
     * Appends in place, and duplicates are kept.
     */
    fun addSubObjective(subObjective: SubObjective) {
        subObjectives.add(subObjective)
    }
}
