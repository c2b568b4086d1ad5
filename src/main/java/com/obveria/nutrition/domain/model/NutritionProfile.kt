/*
 * Bundles one user's nutrition settings into a data class: identity, body measurements, activity
 * and goal ids, chosen intakes, country, preference and excluded-food lists, and timestamps. Every
 * field except selectedIntakes has a default, so callers may pass only the intakes;
 * intermittentFasting is the only property declared var, so it can be reassigned after
 * construction.
 */
package com.obveria.nutrition.domain.model

import com.obveria.nutrition.data.dto.SelectedIntake

/**
 * Numeric fields default to 0, except dietId, which defaults to 1, and algorithm, which defaults
 * to 2.
 */
data class NutritionProfile (

        val userId: String = "",

        val memberId: String = "",
        val clientId: Long = 0,

        val userName: String? = null,
        val userSurnames: String? = null,

        val dateOfBirth: String = "",
        val gender: String = "",
        val physicalIntensityId: Long = 0,
        val dailyKcal: Int = 0,
        val targetWeight: Int = 0,
        val weight: Int = 0,
        val height: Int = 0,
        val desiredBalanceId: Long = 0,

        val trainingId: Long = 0,
        val dietId: Int = 1,
        val distributionByIntakeId: Long = 0,

        val selectedIntakes: List<SelectedIntake>,
        val countryIds: List<Long> = listOf(),

        val preferenceIds: List<Long> = listOf(),

        val excludedAlimentIds: List<Long> = listOf(),

        val changedAt: String = "",
        val createdAt: String = "",
        val algorithm: Int = 2,
        var intermittentFasting: String = ""
)
