package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.PreferenceOpt

/** The list of PreferenceOpt choices the profile form offers. */
class GetPreferencesOpts(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<PreferenceOpt>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<PreferenceOpt>> =
        nutritionProfileRepository.getPreferencesOpts()

    suspend operator fun invoke() = invoke(None())
}
