package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.model.Dish
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DishId, DishName, Recipe and BinaryUrl have no defaults, so a payload missing any of these keys
 * fails to decode, although Recipe may be JSON null. Other missing keys fall back to 0, an empty
 * string or an empty list.
 */
@Serializable
data class DishDto(
    @SerialName("DishId") val id: Long,
    @SerialName("DishName") val name: String,
    @SerialName("DishOrderId") val orderId: Long = 0,
    @SerialName("DishOrderName") val orderName: String = "",
    @SerialName("Carbs") val carbs: Int = 0,
    @SerialName("Proteins") val proteins: Int = 0,
    @SerialName("Fats") val fats: Int = 0,
    @SerialName("Kcal") val kcal: Int = 0,
    @SerialName("Difficulty") val difficulty: Int = 0,
    @SerialName("Ingredients") val ingredients: String = "",
    @SerialName("Recipe") val recipe: String?,
    @SerialName("BinaryUrl") val image: List<String>,
    @SerialName("DishOrderNames") val dishOrderNames: List<String> = emptyList(),
    @SerialName("BinaryName") val binaryName: List<String> = emptyList(),
    @SerialName("Preferences") val preferences: List<Long> = emptyList()
) {
    /**
     * Passes each field by name with no conversion or checks, so zero macros and empty lists from
     * defaults reach Dish as they are.
     */
    fun toDomain(): Dish = Dish(
        id = id,
        name = name,
        orderId = orderId,
        orderName = orderName,
        carbs = carbs,
        proteins = proteins,
        fats = fats,
        kcal = kcal,
        difficulty = difficulty,
        ingredients = ingredients,
        recipe = recipe,
        image = image,
        dishOrderNames = dishOrderNames,
        binaryName = binaryName,
        preferences = preferences
    )
}
