package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.dto.DishOrder

/** The list of DishOrder choices the profile form offers. */
class GetDishOrders(private val nutritionProfileRepository: NutritionProfileRepository) :
    UseCase<List<DishOrder>, UseCase.None>() {

    override suspend fun run(params: None): Either<Error, List<DishOrder>> =
        nutritionProfileRepository.getDishOrders()

    suspend operator fun invoke() = invoke(None())
}
