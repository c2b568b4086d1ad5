/*
 * Describes a content module that may hold nested subchannels, and packs it into an Android
 * Parcel. The secondary constructor reads fields in exactly the order writeToParcel writes them,
 * so any added or reordered property must change both sides together. Nested modules are written
 * recursively through writeToParcel and rebuilt through CREATOR.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

data class VimeoModule(
    val app: String?,
    val name: String,
    val channelId: String?,
    val row: Int,
    val image: String?,
    val showInApp: Boolean,
    val maxVideos: Int?,
    val noAccessMessage: String?,
    val vimeoId: String?,
    val parent: String?,
    val subchannels: List<VimeoModule> = emptyList()
) : Parcelable {
    /**
     * Arguments are evaluated top to bottom, so each read takes the next value in the parcel; name
     * is asserted non-null, and the subchannel count is read only after parent.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<VimeoModule>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(VimeoModule.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app)
        parcel.writeString(name)
        parcel.writeString(channelId)
        parcel.writeInt(row)
        parcel.writeString(image)
        parcel.writeInt(if (showInApp) 1 else 0)
        // A non-null maxVideos writes the marker 1 inside let, before the outer writeInt writes
        // the value, so 5 becomes 1 then 5. A null writes a single 0, which matches the reader's
        // marker check.
        parcel.writeInt(maxVideos?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
        parcel.writeString(noAccessMessage)
        parcel.writeString(vimeoId)
        parcel.writeString(parent)
        parcel.writeInt(subchannels.size)
        subchannels.forEach { subchannel ->
            subchannel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VimeoModule> {
        override fun createFromParcel(parcel: Parcel): VimeoModule {
            return VimeoModule(parcel)
        }

        override fun newArray(size: Int): Array<VimeoModule?> {
            return arrayOfNulls(size)
        }
    }
}
