package com.obveria.nutrition.presentation.ui.model

/** A dish as the screens show it; passed between screens as an extra. */
data class DishUI(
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
) : java.io.Serializable
