/*
 * Use case that sends an edited nutrition profile to NutritionProfileRepository.updateProfile and
 * hands back its Either, an Error or Success, without changing it.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.NutritionProfileToSend

class UpdateProfile(private val nutritionProfileRepository: NutritionProfileRepository): UseCase<Success, UpdateProfile.Params>() {

    override suspend fun run(params: Params): Either<Error, Success> {
        return nutritionProfileRepository.updateProfile(params.profile)
    }

    /**
     * Wraps the ready-to-send profile object; no checks or conversion happen before the repository
     * call.
     */
    data class Params(val profile: NutritionProfileToSend)
}
