/*
 * Request body naming a user and a dish, sent with keys UserId and DishId.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveFromFavoritesRequest(
    @SerialName("UserId") val userId: String,
    @SerialName("DishId") val dishId: Long
)
