package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.PhysicalActivityOpt

/** The list of PhysicalActivityOpt choices the profile form offers. */
class GetPhysicalActivityOptions(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<PhysicalActivityOpt>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<PhysicalActivityOpt>> =
        nutritionProfileRepository.getPhysicalActivityOptions()

    suspend operator fun invoke() = invoke(None())
}
