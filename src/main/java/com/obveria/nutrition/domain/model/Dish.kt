package com.obveria.nutrition.domain.model

/** One dish of an intake, with its macros, ingredients, recipe and image URLs. */
data class Dish(
    val id: Long,
    val name: String,
    val orderId: Long,
    val orderName: String,
    val carbs: Int,
    val proteins: Int,
    val fats: Int,
    val kcal: Int,
    val difficulty: Int,
    val ingredients: String,
    val recipe: String?,
    val image: List<String>,
    val dishOrderNames: List<String>,
    val binaryName: List<String>,
    val preferences: List<Long>
)
