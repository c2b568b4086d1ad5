/*
 * Models one push entry, with each property mapped to the Spanish JSON key above it.
 */
package com.obveria.api.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 */
data class Push(
    @SerializedName("titulo")
    val title: String? = null,
    @SerializedName("mensaje")
    val message: String? = null,
    @SerializedName("fecha")
    val pushDate: PushDate? = null,
    @SerializedName("fechaSimple")
    val simpleDate: String? = null,
    @SerializedName("enviado")
    val isSend: Boolean = false
)
