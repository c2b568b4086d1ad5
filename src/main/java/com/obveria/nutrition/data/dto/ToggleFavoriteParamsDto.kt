/*
 * Serializable pair of required Long ids, one for a member and one for a meal.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ToggleFavoriteParamsDto(
    val memberId: Long,
    val mealId: Long
)
