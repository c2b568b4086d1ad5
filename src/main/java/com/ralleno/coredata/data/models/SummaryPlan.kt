/*
 * Carries a duration string and an exercise count through an Android Parcel, written and read by
 * hand in one fixed order.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

data class SummaryPlan(val duration: String, val exercises: Int): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(duration)
        dest.writeInt(exercises)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SummaryPlan> {
        override fun createFromParcel(parcel: Parcel) : SummaryPlan {
            // Reads the values in the order writeToParcel wrote them, and throws if the string
            // comes back null.
            return SummaryPlan(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SummaryPlan?> {
            return arrayOfNulls<SummaryPlan>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it rebuilds a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryPlan> = SummaryPlan.Creator()
    }


}
