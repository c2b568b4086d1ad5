/*
 * Carries one intake and its dishes as serialized data and turns them into the domain Intake.
 */
package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.model.Intake
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntakeDto(
    @SerialName("IntakeId") val intakeId: Long,
    @SerialName("DayNum") val day: Int,
    @SerialName("IntakeName") val name: String,
    @SerialName("Dishes") val dishes: List<DishDto>,
) {
    fun toDomain(): Intake = Intake(intakeId, day, name, dishes.map { it.toDomain() })
}
