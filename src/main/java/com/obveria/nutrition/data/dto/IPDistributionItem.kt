/*
 * Holds one intake's carb, protein and fat amounts as whole numbers, keyed by its Long intake id.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName sets the exact capitalized key used when serializing and deserializing.
 */
@Serializable
data class IPDistributionItem(
    @SerialName("IntakeId") val intakeId: Long,
    @SerialName("Carbs") val carbs: Int,
    @SerialName("Proteins") val proteins: Int,
    @SerialName("Fats") val fats: Int,
)
