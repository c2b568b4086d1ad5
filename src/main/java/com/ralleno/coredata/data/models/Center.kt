/*
 * Describes one center record as it arrives in JSON, with Gson reading each property from the key
 * named in its SerializedName annotation. Because the class is Serializable, a whole record,
 * including its clubTimesListList, can be written out by Java serialization, as long as the list's
 * ClubTimesList entries are serializable too.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only urlName, keywords and clubName lack defaults, so every constructor call must pass them.
 * Other fields fall back to null, zero, false or an empty list. isOpen is an Int, while
 * isHeadOffice and isConverted are Booleans. The JSON key showMedia is read into isShowMedia.
 */
data class Center(
    @SerializedName("clubNo")
    var clubNo: Int = 0,
    @SerializedName("clubDesc")
    var clubDesc: String? = null,
    @SerializedName("clubManagerName")
    var clubManagerName: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("address1")
    var address1: String? = null,
    @SerializedName("address2")
    var address2: String? = null,
    @SerializedName("address3")
    var address3: String? = null,
    @SerializedName("address4")
    var address4: String? = null,
    @SerializedName("postalCode")
    var postalCode: String? = null,
    @SerializedName("openingDate")
    var openingDate: String? = null,
    @SerializedName("regionDesc")
    var regionDesc: String? = null,
    @SerializedName("isOpen")
    var isOpen: Int = 0,
    @SerializedName("telephone")
    var telephone: String? = null,
    @SerializedName("isHeadOffice")
    var isHeadOffice: Boolean = false,
    @SerializedName("isConverted")
    var isConverted: Boolean = false,
    @SerializedName("urlName")
    var urlName: String,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("keywords")
    var keywords: String,
    @SerializedName("showMedia")
    var isShowMedia: Boolean = false,
    @SerializedName("clubName")
    var clubName: String,
    @SerializedName("autonomousRegion")
    var autonomousRegion: String? = null,
    @SerializedName("clubTimesList")
    var clubTimesListList: List<ClubTimesList> = listOf()
) : Serializable
