package com.obveria.nutrition.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Profile Request (para enviar al backend) ──────────────────────────

@Serializable
data class NutritionProfileToSend(
    @SerialName("UserId") val userId: String,
    @SerialName("MemberId") val memberId: String = "",
    @SerialName("ClientId") val clientId: Long = 0, // ID del cliente
    @SerialName("UserName") val userName: String = "",
    @SerialName("UserSurnames") val userSurnames: String = "",
    @SerialName("DateOfBirth") val dateOfBirth: String = "",
    @SerialName("Gender") val gender: String = "",
    @SerialName("PhysicalIntensityId") val physicalIntensityId: Long,
    @SerialName("DailyKcal") val dailyKcal: Int, // kcal/día
    @SerialName("TargetWeight") val targetWeight: Int, // peso objetivo
    @SerialName("Weight") val weight: Int, // peso actual
    @SerialName("Height") val height: Int, // altura
    @SerialName("DesiredBalanceId") val desiredBalanceId: Long, // balance nutricional
    @SerialName("TrainingId") val trainingId: Long, // tipo de entrenamiento
    @SerialName("DietId") val dietId: Int = 1, // Tipo de Dieta
    @SerialName("DistributionByIntakeId") val distributionByIntakeId: Long = 0, // Distribución por ingesta
    @SerialName("SelectedIntakes") val selectedIntakes: List<SelectedIntake> = listOf(), // Ingestas seleccionadas
    @SerialName("Countries") val countries: List<Long> = listOf(), // IDs de países
    @SerialName("Preferences") val preferences: List<Long> = listOf(), // IDs de preferencias alimenticias
    @SerialName("ExcludeAlimentIds") val excludedAlimentIds: List<Long> = listOf(), // IDs de alimentos excluidos
    @SerialName("Algorithm") val algorithm: Int = 2, // Tipo de algoritmo (2 por defecto)
    @SerialName("RegenerateMenu") val regenerateMenu: Boolean = true, // Regenerar menú
    @SerialName("IntermittentFastingId") val intermittentFasting: Int = 0 // Ayuno intermitente
)
