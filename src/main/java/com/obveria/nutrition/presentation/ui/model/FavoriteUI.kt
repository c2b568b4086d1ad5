package com.obveria.nutrition.presentation.ui.model

/** A favourite dish as the screens show it; passed to its details screen as an extra. */
data class FavoriteUI(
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
