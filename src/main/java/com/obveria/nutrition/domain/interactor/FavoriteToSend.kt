/*
 * Serializable record of one dish with its order, macronutrients, difficulty, ingredients, recipe,
 * image URLs and preference IDs, under capitalized JSON keys.
 */
package com.obveria.nutrition.domain.interactor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteToSend(
    @SerialName("DishId")
    val id: Long,
    @SerialName("DishName")
    val name: String,
    @SerialName("DishOrderId")
    val orderId: Long,
    @SerialName("DishOrderName")
    val orderName: String,
    @SerialName("Carbs")
    val carbs: Int,
    @SerialName("Proteins")
    val proteins: Int,
    @SerialName("Fats")
    val fats: Int,
    @SerialName("Kcal")
    val kcal: Int = 0,
    @SerialName("Difficulty")
    val difficulty: Int,
    @SerialName("Ingredients")
    val ingredients: String,
    @SerialName("Recipe")
    val recipe: String?,
    @SerialName("BinaryUrl")
    val image: List<String>,
    @SerialName("DishOrderNames")
    val dishOrderNames: List<String> = emptyList(),
    @SerialName("BinaryName")
    val binaryName: List<String> = emptyList(),
    @SerialName("Preferences")
    val preferences: List<Long> = emptyList()
)
