/*
 * Serializable instruction mapped by Gson, whose property names differ from the JSON keys set by
 * SerializedName. Text fields default to empty strings and icon fields default to null.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Instructions(
     @SerializedName("name")var nombre:String="",
     @SerializedName("icono")val icono:String?=null,
     @SerializedName("iconUnicode")val iconUnicode: String?=null,
     @SerializedName("text")val texto:String="",
     @SerializedName("units")val unidades:String="",
     @SerializedName("value")var valor:String=""
):Serializable
