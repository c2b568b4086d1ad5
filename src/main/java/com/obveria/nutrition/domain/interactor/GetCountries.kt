package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.CountryOpt

/** The list of CountryOpt choices the profile form offers. */
class GetCountries(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<CountryOpt>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<CountryOpt>> =
        nutritionProfileRepository.getCountryOpts()

    suspend operator fun invoke() = invoke(None())
}
