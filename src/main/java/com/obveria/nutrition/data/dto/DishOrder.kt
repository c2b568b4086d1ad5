package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A kind of dish (first course, main, dessert...) the user may choose per intake. */
@Serializable
data class DishOrder(
    @SerialName("DishOrderId") val id: Long,
    @SerialName("DishOrderName") val name: String,
)
