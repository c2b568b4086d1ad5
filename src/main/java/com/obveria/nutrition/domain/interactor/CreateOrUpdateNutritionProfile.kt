/*
 * Use case that passes a domain NutritionProfile to the repository's createOrUpdateProfile call
 * and adds no logic of its own.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.domain.model.NutritionProfile

class CreateOrUpdateNutritionProfile(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<Success, CreateOrUpdateNutritionProfile.Params>() {

    data class Params(val profile: NutritionProfile)
    /**
     * The return type is inferred from the repository call, so it has to fit the UseCase run
     * override.
     */
    override suspend fun run(params: Params) = nutritionProfileRepository.createOrUpdateProfile(params.profile)
}
