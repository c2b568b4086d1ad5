/*
 * Carries a training plan's id, duration, name, url and image through an Android Parcel, writing
 * and reading all five values in one fixed order.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

data class TrainingPlan(
    val id: Int,
    val duration: String,
    val name: String,
    val url: String,
    val image: String,
):Parcelable{
    /**
     * Writes the id first, then the four strings, and createFromParcel must read them back in this
     * same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(duration)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(image)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TrainingPlan> {
        override fun createFromParcel(parcel: Parcel) : TrainingPlan {
            // Each string read is asserted non-null, so a parcel holding a null string throws.
            return TrainingPlan(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrainingPlan?> {
            return arrayOfNulls<TrainingPlan>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainingPlan> = TrainingPlan.Creator()
    }


}
