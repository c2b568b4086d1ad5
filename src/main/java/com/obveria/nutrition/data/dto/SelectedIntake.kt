/*
 * Pairs an intake with the chosen dish ids.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dishes has no SerialName, so its JSON key stays Dishes.
 */
@Serializable
data class SelectedIntake(
    @SerialName("Intake") val intake: Long,
    val Dishes: List<Long>
) : java.io.Serializable
