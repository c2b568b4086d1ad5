/*
 * Push notification record read by Gson from Spanish JSON keys; the send date comes nested as a
 * PushDate, and isSend is false unless given.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class Push(
    @SerializedName("titulo") var title: String,
    @SerializedName("mensaje") var message: String? = null,
    @SerializedName("fecha") var pushDate: PushDate,
    @SerializedName("enviado") var isSend: Boolean = false
)
