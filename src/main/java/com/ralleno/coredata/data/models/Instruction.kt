/*
 * Sends a single instruction through a Parcel as five strings, which writeToParcel and Creator
 * handle in the same fixed order.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

data class Instruction(
    val iconUnicode: String,
    val icono: String,
    val name: String,
    val units: String?,
    val value: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUnicode)
        dest.writeString(icono)
        dest.writeString(name)
        // units is the only field that may be null, and createFromParcel reads it without a
        // non-null assertion to match.
        dest.writeString(units)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Instruction> {
        override fun createFromParcel(parcel: Parcel): Instruction {
            // The other four reads assert non-null, so a parcel holding null in any of them fails
            // with a NullPointerException.
            return Instruction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Instruction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Instruction> = Creator()
    }
}
