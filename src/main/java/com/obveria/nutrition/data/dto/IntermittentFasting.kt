/*
 * Holds an intermittent-fasting option's id and name, read from the keys IntermittentFastingId and
 * IntermittentFastingName.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntermittentFasting(
    @SerialName("IntermittentFastingId") val id: Long,
    @SerialName("IntermittentFastingName") val name: String,
)
