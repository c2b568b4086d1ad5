/*
 * Pairs a video provider with its URL and flattens both strings into an Android Parcel, provider
 * first, which CREATOR reads back in the same order.
 */
package com.ralleno.coredata.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Video(
    val provider: String,
    val url: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            // Both reads assert non-null because writeToParcel only writes the two non-null
            // strings.
            override fun createFromParcel(parcel: Parcel): Video = Video(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider)
        dest.writeString(url)
    }
}
