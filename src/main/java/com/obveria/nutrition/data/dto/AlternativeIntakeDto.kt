/*
 * Serializable payload naming a user, a day number, an intake and a dish order, plus a language,
 * under PascalCase JSON keys.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlternativeIntakeDto(
    @SerialName("UserId")
    val userId :String,
    @SerialName("DayNum")
    val dayNum: Int,
    @SerialName("IntakeId")
    val intakeId:Long,
    @SerialName("DishOrderId")
    val dishOrderId: Long,
    @SerialName("Language")
    val language: String
)
