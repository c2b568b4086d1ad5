package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Exercises.
 */
data class Exercise (
    /**
     * Id del ejercicio.
     */
    @SerializedName(value = "exerciseId")
    var id: Int = 0,

    @SerializedName(value = "detailId")
    var detailId: Int = 0,

    /**
     * Nombre del ejercicio.
     */
    @SerializedName(value = "name")
    var nombre: String? = null,

    @SerializedName(value = "superSeries")
    var superSeries: Int = 0,

    /**
     * imagen del ejercicio.
     */
    @SerializedName(value = "image")
    var imagen: String? = null,

    @SerializedName(value = "video")
    var video: VideoExercise? = null,

    /**
     * Tiempo restante por cada ejercicio.
     */
    @SerializedName(value = "remainingDuration")
    var tiempoRestante: String? = null,

    /**
     * Ejercicios alternativos.
     */
    @SerializedName(value = "alternatives")
    var ejerciciosAlternativos: List<AlternativeExercise?>? = null,

    /**
     * Ejercicios agrupados.
     */
    @SerializedName(value = "circuit")
    var circuito: List<Exercise?>? = null,

    /**
     * Instrucciones extras para la realizacion ejercicio.
     */
    @SerializedName("instructions")
    var intruciones: List<Instructions?>? = null,

    /**
     * Serie del ejercicio a realizar.
     */
    @SerializedName(value = "series")
    var series: Int = 0,

    /**
     * Indica que el ejercicio es customizado
     */
    @SerializedName(value = "custom")
    var isCustom: Boolean = false,

    /**
     * Indica si el ejercicio tiene un timer
     */
    @SerializedName(value = "timer")
    var isTimer: Boolean = false,

    /**
     * set del ejercicio
     */
    @SerializedName(value = "set")
    var set: Int = 0,

    /**
     * duracion del descanso
     */
    @SerializedName(value = "rest")
    var rest: Long = 0,

    /**
     * duraion del ejercicio
     */
    @SerializedName(value = "duration")
    var duration: Long = 0

) : Serializable
