/*
 * Serializable pair of a numeric country ID and its name, keyed CountryId and CountryName.
 */
package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryOpt (
    @SerialName("CountryId")
    val countryId: Long,
    @SerialName("CountryName")
    val countryName: String
)
