/*
 * Carries one dish's fields as a kotlinx.serialization payload, with each property mapped to a
 * PascalCase JSON key such as DishId or Kcal.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike DesiredBalanceOpt, it does not implement java.io.Serializable, and its three list
 * properties encode as JSON string arrays.
 */
@Serializable
data class DishFavoriteRequest(
    @SerialName("DishId") val dishId: Long,
    @SerialName("DishName") val dishName: String,
    @SerialName("Recipe") val recipe: String,
    @SerialName("Kcal") val kcal: Int,
    @SerialName("DishOrderNames") val dishOrderNames: List<String>,
    @SerialName("BinaryName") val binaryName: List<String>,
    @SerialName("BinaryUrl") val binaryUrl: List<String>
)
