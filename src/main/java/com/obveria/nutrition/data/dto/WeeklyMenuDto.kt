package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.model.WeeklyMenu
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeeklyMenuDto(
    @SerialName("Processed") val processed: Boolean,
    @SerialName("ViableKcal") val viableKcal: Boolean,
    @SerialName("KcalMedia") val kcalDay: Float,
    @SerialName("Days") val menuDays: List<MenuDayDto>
){
    /**
     * Arguments are passed by position, so their order must match the WeeklyMenu constructor.
     */
    fun toDomain(): WeeklyMenu {
         return WeeklyMenu(processed, viableKcal, kcalDay, menuDays.map { it.toDomain() })
    }
}
