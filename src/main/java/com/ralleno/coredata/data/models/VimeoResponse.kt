/*
 * Maps one page of a paged listing from JSON through Gson, storing per_page as numVideosOfPage and
 * the data array as vimeoVideos.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VimeoResponse(
        @SerializedName("total") var total: Int = 0,
        @SerializedName("paging") val paging: VimeoPaging,
        @SerializedName("page") var page: Int = 0,
        @SerializedName("per_page") var numVideosOfPage: Int = 0,
        @SerializedName("data") var vimeoVideos: List<VimeoVideo> = listOf(),
) : Serializable {}
