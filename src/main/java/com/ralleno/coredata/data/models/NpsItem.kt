/*
 * Holds one item and makes it Parcelable by hand. writeToParcel and Creator.createFromParcel must
 * handle the same fields in the same order.
 */
package com.ralleno.coredata.data.models

import android.os.Parcel
import android.os.Parcelable

data class NpsItem(
  val id: Int,
  val title: String,
  val subtitle: String?,
  val image: String?,
  val question: String,
  val isBlocking: Boolean,
  val commentTitle: String) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(title)
    dest.writeString(subtitle)
    dest.writeString(image)
    dest.writeString(question)
    // The flag is written as 1 or 0, and createFromParcel reads any non-zero value as true.
    dest.writeInt((if (isBlocking) 1 else 0))
    dest.writeString(commentTitle)
  }

  class Creator : Parcelable.Creator<NpsItem> {
    /**
     * The !! calls throw if title, question or commentTitle arrives null.
     */
    override fun createFromParcel(p: Parcel) =
        NpsItem(
          p.readInt(),
          p.readString()!!,
          p.readString(),
          p.readString(),
          p.readString()!!,
          p.readInt() != 0,
          p.readString()!!
        )

    override fun newArray(size: Int) = arrayOfNulls<NpsItem>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NpsItem> = Creator()
  }
}
