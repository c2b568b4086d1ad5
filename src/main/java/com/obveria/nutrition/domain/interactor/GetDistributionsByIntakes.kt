package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.DistributionByIntake

/** The list of DistributionByIntake choices the profile form offers. */
class GetDistributionsByIntakes(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<DistributionByIntake>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<DistributionByIntake>> =
        nutritionProfileRepository.getDistributionsByIntake()

    suspend operator fun invoke() = invoke(None())
}
