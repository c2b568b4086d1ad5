/*
 * Use case that hands a NutritionProfileToSend data-layer object straight to the repository's
 * createProfile call, where CreateOrUpdateNutritionProfile takes the domain model instead.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.NutritionProfileToSend

class CreateProfile(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<Success, CreateProfile.Params>() {

    data class Params(val profile: NutritionProfileToSend)

    override suspend fun run(params: Params) = nutritionProfileRepository.createProfile(params.profile)
}
