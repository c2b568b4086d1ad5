/*
 * Pairs a Long id with a name, read from the JSON keys DesiredBalanceId and DesiredBalanceName.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so Java serialization accepts it too.
 */
@Serializable
data class DesiredBalanceOpt(
    @SerialName("DesiredBalanceId") val id: Long,
    @SerialName("DesiredBalanceName") val name: String
) : java.io.Serializable
