package com.obveria.nutrition.data.dto

import com.obveria.nutrition.domain.model.NutritionProfile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each JSON key is PascalCase, set by SerialName, and the key for intermittentFasting is
 * IntermittentFastingName. When decoding, a missing key takes its default, such as dietId 1 or
 * empty lists. The ten properties without defaults, such as userId, weight and createdAt, must be
 * present in the JSON or decoding fails.
 */
@Serializable
data class NutritionProfileDto(
    @SerialName("UserId") val userId: String,
    @SerialName("MemberId") val memberId: String = "",
    @SerialName("ClientId") val clientId: Long = 0,
    @SerialName("UserName") val userName: String? = null,
    @SerialName("UserSurnames") val userSurnames: String? = null,
    @SerialName("DateOfBirth") val dateOfBirth: String = "",
    @SerialName("Gender") val gender: String = "",
    @SerialName("PhysicalIntensityId") val physicalIntensityId: Long,
    @SerialName("DailyKcal") val dailyKcal: Int,
    @SerialName("TargetWeight") val targetWeight: Int,
    @SerialName("Weight") val weight: Int,
    @SerialName("Height") val height: Int,
    @SerialName("DesiredBalanceId") val desiredBalanceId: Long,
    @SerialName("TrainingId") val trainingId: Long,
    @SerialName("DietId") val dietId: Int = 1,
    @SerialName("DistributionByIntakeId") val distributionByIntakeId: Long = 0,
    @SerialName("SelectedIntakes") val selectedIntakes: List<SelectedIntake> = emptyList(),
    @SerialName("CountryIds") val countryIds: List<Long> = emptyList(),
    @SerialName("PreferenceIds") val preferenceIds: List<Long> = emptyList(),
    @SerialName("ExcludedAlimentIds") val excludedAlimentIds: List<Long> = emptyList(),
    @SerialName("ChangedAt") val changedAt: String,
    @SerialName("CreatedAt") val createdAt: String,
    @SerialName("Algorithm") val algorithm: Int = 2,
    @SerialName("RegenerateMenu") val regenerateMenu: Boolean = true,
    @SerialName("IntermittentFastingName") val intermittentFasting: String = "",
) {
    // Copies every field except algorithm and regenerateMenu, which are not passed to
    // NutritionProfile, so their decoded values stay on the DTO.
    fun toDomain() = NutritionProfile(
        userId = userId,
        memberId = memberId,
        clientId = clientId,
        userName = userName,
        userSurnames = userSurnames,
        dateOfBirth = dateOfBirth,
        gender = gender,
        physicalIntensityId = physicalIntensityId,
        dailyKcal = dailyKcal,
        targetWeight = targetWeight,
        weight = weight,
        height = height,
        desiredBalanceId = desiredBalanceId,
        trainingId = trainingId,
        dietId = dietId,
        distributionByIntakeId = distributionByIntakeId,
        selectedIntakes = selectedIntakes,
        countryIds = countryIds,
        preferenceIds = preferenceIds,
        excludedAlimentIds = excludedAlimentIds,
        changedAt = changedAt,
        createdAt = createdAt,
        intermittentFasting = intermittentFasting,
    )

    companion object {
        // Since algorithm and regenerateMenu are not set here, a DTO built from the domain always
        // carries algorithm 2 and regenerateMenu true, whatever values were decoded earlier.
        fun fromDomain(nutritionProfile: NutritionProfile) = NutritionProfileDto(
            userId = nutritionProfile.userId,
            memberId = nutritionProfile.memberId,
            clientId = nutritionProfile.clientId,
            userName = nutritionProfile.userName,
            userSurnames = nutritionProfile.userSurnames,
            dateOfBirth = nutritionProfile.dateOfBirth,
            gender = nutritionProfile.gender,
            physicalIntensityId = nutritionProfile.physicalIntensityId,
            dailyKcal = nutritionProfile.dailyKcal,
            targetWeight = nutritionProfile.targetWeight,
            weight = nutritionProfile.weight,
            height = nutritionProfile.height,
            desiredBalanceId = nutritionProfile.desiredBalanceId,
            trainingId = nutritionProfile.trainingId,
            dietId = nutritionProfile.dietId,
            distributionByIntakeId = nutritionProfile.distributionByIntakeId,
            selectedIntakes = nutritionProfile.selectedIntakes,
            countryIds = nutritionProfile.countryIds,
            preferenceIds = nutritionProfile.preferenceIds,
            excludedAlimentIds = nutritionProfile.excludedAlimentIds,
            changedAt = nutritionProfile.changedAt,
            createdAt = nutritionProfile.createdAt,
            intermittentFasting = nutritionProfile.intermittentFasting,
        )
    }
}
