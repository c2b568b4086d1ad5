/*
 * Wraps the list of download options under the JSON key download. It parcels that list as a count
 * followed by each option written in turn, and reads it back in the same order.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VimeoVideoDownloadDto(
    @SerializedName("download")
    var downloadOptList: List<VimeoVideoDownloadOpt> = listOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<VimeoVideoDownloadOpt>().apply {
            // The range bound reads the count once before looping, so a list written with a count
            // of 0 reads no options.
            for (i in 0 until parcel.readInt()) {
                add(VimeoVideoDownloadOpt.CREATOR.createFromParcel(parcel))
            }
        }
        ){
    }

    /**
     * The count goes first because the reading constructor needs it to know how many options to
     * rebuild.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(downloadOptList.size)
        for (downloadOpt in downloadOptList){
            downloadOpt.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VimeoVideoDownloadDto> {
        override fun createFromParcel(parcel: Parcel): VimeoVideoDownloadDto {
            return VimeoVideoDownloadDto(parcel)
        }

        override fun newArray(size: Int): Array<VimeoVideoDownloadDto?> {
            return arrayOfNulls(size)
        }
    }

}
