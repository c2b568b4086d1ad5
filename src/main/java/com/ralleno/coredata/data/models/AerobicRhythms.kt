/*
 * Holds nullable floats that Gson fills from Spanish snake_case JSON keys through @SerializedName,
 * including paired keys ending in 2.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Any key missing from the JSON then leaves its property null.
 */
class AerobicRhythms(
    @SerializedName("recuperacion")
    var recovery: Float? = null,

    @SerializedName("aerobico_lipolitico")
    var aerobicLipolytic: Float? = null,

    @SerializedName("aerobico_lipolitico2")
    var aerobicLipolytic2: Float? = null,

    @SerializedName("aerobico_glucolitico")
    var aerobicGlycolytic: Float? = null,

    @SerializedName("aerobico_glucolitico2")
    var aerobicGlycolytic2: Float? = null,

    @SerializedName("umbral")
    var threshold: Float? = null,

    @SerializedName("umbral2")
    var threshold2: Float? = null,

    @SerializedName("vo2_max")
    var vo2Max: Float? = null,

    @SerializedName("vo2_max2")
    var vo2Max2: Float? = null,

    @SerializedName("max_pot")
    var maxPot: Float? = null,

    @SerializedName("max_pot2")
    var maxPot2: Float? = null
)
