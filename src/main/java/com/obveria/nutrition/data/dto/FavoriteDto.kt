package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.model.Favorite
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteDto(
    val mealId: Long,
    val name: String,
    val carbs: Int,
    val proteins: Int,
    val fats: Int,
    val kcal: Int,
    val dishes: List<DishDto>
) {
    /**
     * Totals are copied as received, not recomputed from dishes; dishes map one-to-one in order.
     */
    fun toDomain(): Favorite {
        return Favorite(
            mealId = mealId,
            name = name,
            carbs = carbs,
            proteins = proteins,
            fats = fats,
            kcal = kcal,
            dishes = dishes.map { it.toDomain() }
        )
    }

}
