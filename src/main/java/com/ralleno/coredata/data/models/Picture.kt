/*
 * Describes an image by uri, a size list defaulting to empty and an optional base link, each
 * mapped from a JSON key; implements java.io.Serializable.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Picture(
        @SerializedName("uri")
        val uri: String,
        @SerializedName("sizes")
        val sizes: List<Size> = emptyList(),
        @SerializedName("base_link") val baseLink: String? = null
) : Serializable
