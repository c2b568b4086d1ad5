/*
 * Maps a serialized menu day, keyed DayNum and Intakes, into a domain MenuDay.
 */
package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.model.MenuDay
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MenuDayDto(
    @SerialName("DayNum") val day: Int,
    @SerialName("Intakes") val intakes: List<IntakeDto>
) {
    /**
     * Intakes keep their list order during conversion.
     */
    fun toDomain() = MenuDay(day, intakes.map { it.toDomain() })
}
