/*
 * Holds one download rendition and makes it Parcelable. A hand-written constructor and
 * writeToParcel move the three fields through a Parcel in a fixed order, and CREATOR rebuilds
 * instances from that order.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One downloadable rendition of a Vimeo video (its "download" list).
 */
data class VimeoVideoDownloadOpt(
    @SerializedName("public_name") val publicName: String? = null,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("link") val link: String = "",
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them: publicName, height, link. A
     * null link becomes "" to fit the non-null property.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(), parcel.readString() ?: "")

    /**
     * Keep this order matched to the Parcel constructor; if either changes alone, the fields read
     * back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicName)
        parcel.writeInt(height)
        parcel.writeString(link)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VimeoVideoDownloadOpt> {
        override fun createFromParcel(parcel: Parcel): VimeoVideoDownloadOpt = VimeoVideoDownloadOpt(parcel)

        /**
         * The array starts filled with nulls, for the Parcel to populate.
         */
        override fun newArray(size: Int): Array<VimeoVideoDownloadOpt?> = arrayOfNulls(size)
    }
}
