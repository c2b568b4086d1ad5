/*
 * Holds a training plan's exercises, id, name and summary, and flattens them into an Android
 * Parcel so the plan can travel between components. writeToParcel and CREATOR must keep the same
 * field order, or every later field is read from the wrong place.
 */
package com.ralleno.coredata.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

@SuppressLint("ParcelCreator")
data class TrainingPlanDetail(val exercises: List<ExercisePlan>, val id: Int, val name: String, val summary: SummaryPlan) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainingPlanDetail> = object : Parcelable.Creator<TrainingPlanDetail> {
            // Reads back in the exact order writeToParcel wrote: a count, that many ExercisePlan
            // records, then the id, the name and the summary. A count of 0 gives an empty list.
            override fun createFromParcel(parcel: Parcel): TrainingPlanDetail = TrainingPlanDetail(
                ArrayList<ExercisePlan>().apply {
                    (0 until parcel.readInt()).forEach { _ ->
                        add(ExercisePlan.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readString()!!,
                SummaryPlan.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<TrainingPlanDetail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(exercises.size)
        exercises.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(id)
        dest.writeString(name)
        summary.writeToParcel(dest, flags)
    }
}
