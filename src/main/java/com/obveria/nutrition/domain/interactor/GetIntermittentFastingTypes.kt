package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.IntermittentFasting

/** The list of IntermittentFasting choices the profile form offers. */
class GetIntermittentFastingTypes(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<IntermittentFasting>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<IntermittentFasting>> =
        nutritionProfileRepository.getIntermittentFastingTypes()

    suspend operator fun invoke() = invoke(None())
}
