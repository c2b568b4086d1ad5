/*
 * Serializable physical activity option that reads PhysicalIntensityId and PhysicalIntensityName
 * into id and name.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhysicalActivityOpt(
    @SerialName("PhysicalIntensityId") val id: Long,
    @SerialName("PhysicalIntensityName") val name: String
)
