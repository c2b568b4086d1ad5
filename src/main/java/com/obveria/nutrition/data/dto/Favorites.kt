package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Favorites(
    @SerialName("UserId") val userId: String,
    @SerialName("Dishes") val dishes: List<DishDto>,
) {
    /**
     * The domain class has the same simple name as this DTO, so its name is written out in full
     * here to tell the two apart.
     */
    fun toDomain(): com.obveria.nutrition.domain.model.Favorites {
        return com.obveria.nutrition.domain.model.Favorites(
            userId = userId,
            dishes = dishes.map { dish -> dish.toDomain() }
        )
    }
}
