package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.domain.model.NutritionProfile

/** The user's nutrition profiles; an empty list means the user has none yet. */
class GetNutritionProfile(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<NutritionProfile>, GetNutritionProfile.Params>() {

    override suspend fun run(params: Params): Either<Error, List<NutritionProfile>> =
        nutritionProfileRepository.getProfile(params.userId)

    data class Params(val userId: String)
}
