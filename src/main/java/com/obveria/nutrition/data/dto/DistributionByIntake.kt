package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A way to spread the day's food over intakes (e.g. 3 or 5 a day). */
@Serializable
data class DistributionByIntake(
    @SerialName("DistributionByIntakeId") val id: Long,
    @SerialName("DistributionByIntakeName") val name: String,
)
