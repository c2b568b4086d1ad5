package com.obveria.nutrition.domain.model

/** A favourite meal with its totals and dishes. */
data class Favorite(
    val mealId: Long,
    val name: String,
    val carbs: Int,
    val proteins: Int,
    val fats: Int,
    val kcal: Int,
    val dishes: List<Dish>
)
