package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.DesiredBalanceOpt

/** The list of DesiredBalanceOpt choices the profile form offers. */
class GetDesiredBalancesOpts(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<DesiredBalanceOpt>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<DesiredBalanceOpt>> =
        nutritionProfileRepository.getDesiredBalancesOpts()

    suspend operator fun invoke() = invoke(None())
}
