/*
 * Sends an exercise plan through an Android Parcel and rebuilds it through CREATOR. Creator must
 * read the fields in the same order that writeToParcel writes them. The nested Instruction and
 * Video values are written and read inline by their own parcel code.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

data class ExercisePlan(
    val custom: Boolean,
    val exerciseId: Int,
    val image: String,
    val instructions: List<Instruction>,
    val name: String,
    val superSeries: Int,
    val video: Video
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false, and reading treats any
        // nonzero value as true.
        dest.writeInt(if (custom) 1 else 0)
        dest.writeInt(exerciseId)
        dest.writeString(image)
        // The list length goes first so that createFromParcel knows how many Instruction records
        // follow. An empty list writes 0 and nothing after it.
        dest.writeInt(instructions.size)
        instructions.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeInt(superSeries)
        video.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ExercisePlan> {
        override fun createFromParcel(parcel: Parcel): ExercisePlan {
            return ExercisePlan(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                mutableListOf<Instruction>().apply {
                    repeat(parcel.readInt()) {
                        add(Instruction.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
                Video.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ExercisePlan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExercisePlan> = Creator()
    }
}
