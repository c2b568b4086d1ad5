/*
 * Builds the profile payload sent to the server from the editor state, deriving a daily energy
 * figure and a target weight. getProfileToSend is the entry point. Its energy figure comes from
 * getKcalForDiet, which multiplies the activity number, the adjusted weight and the age factor,
 * then applies the balance factor. Every value is read from the editor afresh on each call.
 */
package com.obveria.nutrition.core

import com.obveria.nutrition.data.dto.NutritionProfileToSend
import com.obveria.nutrition.data.dto.SelectedIntake
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import java.util.Calendar
import java.util.Locale

class NutritionProfileDataSend(private val nutritionProfileEditor: NutritionProfilePresenter.EditorProfile) {

    /**
     * Target weight is 50 for a gender of exactly "Male", or 45.5 otherwise, plus 0.92 per cm
     * above 150; a 180 cm male gives 77.6.
     */
    private fun getIdealWeight(): Double {
        return when (nutritionProfileEditor.gender) {
            "Male" -> 50.0 + 0.92 * (nutritionProfileEditor.height - 150.0)
            else -> 45.5 + 0.92 * (nutritionProfileEditor.height - 150.0)
        }
    }

    /**
     * Returns a reference weight, not energy: 22 or 21 times height in metres squared, so a 180 cm
     * male gives 71.28.
     */
    private fun getIdealWeightKcal(): Double {
        return when (nutritionProfileEditor.gender) {
            "Male" -> 22.0 * ((nutritionProfileEditor.height / 100.0) * (nutritionProfileEditor.height / 100.0))
            else -> 21.0 * ((nutritionProfileEditor.height / 100.0) * (nutritionProfileEditor.height / 100.0))
        }
    }

    /**
     * Moves a quarter of the way towards the actual weight: 90 kg gives 71.28 + 18.72 × 0.25 =
     * 75.96.
     */
    private fun getAdjustWeight(): Double {
        return getIdealWeightKcal() + (nutritionProfileEditor.weight - getIdealWeightKcal()) * 0.25
    }

    private fun getKcal(): Double =
        getActivityNumber() * getAdjustWeight() * getYearsFactor()

    /**
     * Id 1 scales by 0.8, id 2 by 1.0 and any other id by 1.2; 42 × 75.96 × 1.0 = 3190.32 becomes
     * 2552.256 for id 1.
     */
    private fun getKcalForDiet(): Double {
        return when (nutritionProfileEditor.desiredBalanceId.toInt()) {
            1 -> getKcal() * 0.8
            2 -> getKcal() * 1.0
            else -> getKcal() * 1.2
        }
    }

    /**
     * Id 1 gives 30 for both genders, and ids outside 1 to 4 take the highest pair.
     */
    private fun getActivityNumber(): Double {

        return when (nutritionProfileEditor.physicalIntensityId.toInt()) {
            1 -> if (nutritionProfileEditor.gender == "Male") 30.0 else 30.0
            2 -> if (nutritionProfileEditor.gender == "Male") 42.0 else 36.0
            3 -> if (nutritionProfileEditor.gender == "Male") 46.0 else 40.0
            4 -> if (nutritionProfileEditor.gender == "Male") 54.0 else 47.0
            else ->
                if (nutritionProfileEditor.gender == "Male") 62.0 else 55.0

        }
    }

    /**
     * dateOfBirth must split on "-" into numeric year, month and day, or this throws; Calendar
     * months start at zero, hence the minus one.
     */
    private fun getYearsFactor(): Double {
        val (year, month, day) = nutritionProfileEditor.dateOfBirth.split("-")
        val currentDate = Calendar.getInstance()
        val bornDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year.toInt())
            set(Calendar.MONTH, month.toInt() - 1)
            set(Calendar.DAY_OF_MONTH, day.toInt())
        }
        var age = currentDate.get(Calendar.YEAR) - bornDate.get(Calendar.YEAR)
        // Birthday not reached yet this year
        if (bornDate.get(Calendar.MONTH) > currentDate.get(Calendar.MONTH) || bornDate.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && bornDate.get(
                Calendar.DAY_OF_MONTH
            ) > currentDate.get(Calendar.DAY_OF_MONTH)
        ) {
            age--
        }

        // The first matching range wins, so age 40 gives 1.0 and age 50 gives 0.95; negative ages
        // and ages over 70 give 0.7.
        return when (age) {
            in 0..40 -> 1.0
            in 40..50 -> 0.95
            in 50..60 -> 0.9
            in 60..70 -> 0.8
            else -> 0.7
        }
    }

    fun getProfileToSend(): NutritionProfileToSend {

        // One userId fills both userId and memberId.
        val externalId: String = nutritionProfileEditor.userId
        val fitnessHutId: String = nutritionProfileEditor.userId

        // Appending a UTC midnight time turns the plain date into an ISO-8601 timestamp.
        val dateOfBirth: String = nutritionProfileEditor.dateOfBirth + "T00:00:00Z"

        // toInt truncates, so 2552.256 is sent as 2552.
        val kcal: Int = getKcalForDiet().toInt()
        val idealWeight: Int = getIdealWeight().toInt()
        val distributionByIntakeId: Long = nutritionProfileEditor.distributionByIntakeId
        val desiredBalanceId: Long = nutritionProfileEditor.desiredBalanceId
        val weight: Int = nutritionProfileEditor.weight
        val height: Int = nutritionProfileEditor.height
        val physicalIntensityId: Long = nutritionProfileEditor.physicalIntensityId
        val countryOptIds: List<Long> = getCurrentCountry()
        val selectedIntakes: List<SelectedIntake> = nutritionProfileEditor.selectedIntakes
        val sex: String = nutritionProfileEditor.gender
        val preferenceIds: List<Long> = nutritionProfileEditor.preferenceIds
        val intermittentFasting = nutritionProfileEditor.intermittentFasting

        val toSend = NutritionProfileToSend(
            userId = externalId,
            memberId = fitnessHutId,
            distributionByIntakeId = distributionByIntakeId,
            dateOfBirth = dateOfBirth,
            gender = sex,
            physicalIntensityId = physicalIntensityId,
            dailyKcal = kcal,
            targetWeight = idealWeight,
            weight = weight,
            height = height,
            desiredBalanceId = desiredBalanceId,
            trainingId = nutritionProfileEditor.trainingId,
            selectedIntakes = selectedIntakes,
            preferences = preferenceIds,
            countries = countryOptIds,
            intermittentFasting = intermittentFasting
        )
        println("Debug: Profile Sent: $toSend")
        return toSend
    }

    /**
     * Language "es" gives country 1, "pt" gives 2 and anything else gives 4, always returned as a
     * one-item list.
     */
    private fun getCurrentCountry(): List<Long> {
        val defaultLang = Locale.getDefault().language
        val countryId: Long = when {

            defaultLang.equals("es", ignoreCase = true) -> 1

            defaultLang.equals("pt", ignoreCase = true) -> 2
            else -> 4
        }

        return listOf(countryId)
    }
}
