/*
 * Holds one slot record whose Spanish-named JSON keys Gson maps onto English property names, with
 * dates kept as raw strings.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON stay 0 or null.
 */
data class Slot(
    @SerializedName("Id")
    var id: Int = 0,

    @SerializedName("IdActividad")
    var activityId: Int = 0,

    @SerializedName("FechaHoraInicio")
    var dateStart: String? = null,

    @SerializedName("FechaHoraFin")
    var dateEnd: String? = null,

    @SerializedName("IdTitular")
    var holderId: Int = 0,

    @SerializedName("Estado")
    var status: Int = 0,

    @SerializedName("Importe")
    var amount: Int = 0,

    @SerializedName("Plazas")
    var places: Int = 0,

    @SerializedName("PlazasDisponibles")
    var placesAvailables: Int = 0

): Serializable
