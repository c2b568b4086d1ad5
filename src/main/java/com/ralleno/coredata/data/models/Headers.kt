/*
 * Goal and program header mapped by Gson and Java-serializable; programDuration can be changed and
 * defaults to 0, and programEndDate may be null.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Headers(
        @SerializedName("goal")val goal:String,
        @SerializedName("program")val program:String,
        @SerializedName("programDuration")var programDuration:Int=0,
        @SerializedName("programEndDate")val programEndDate:String?=null
): Serializable
