/*
 * Request body pairing a user ID with one favorite dish, serialized under the JSON keys UserId and
 * Dish.
 */
package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.interactor.FavoriteToSend
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddDishFavoritesRequest(
    @SerialName("UserId")
    val userId: String,
    @SerialName("Dish")
    val dish: FavoriteToSend
)
