/*
 * Use case that flips a meal's favorite state through FavoritesRepository.toggleFavorite and
 * returns its Either, an Error or Success, as is.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.FavoritesRepository

class ToggleFavorite(private val favoritesRepository: FavoritesRepository): UseCase<Success, ToggleFavorite.Params>() {

    override suspend fun run(params: Params): Either<Error, Success> {
        return favoritesRepository.toggleFavorite(params.memberId, params.mealId)
    }

    /**
     * Both ids are Long and passed in this order: member first, then meal.
     */
    data class Params(val memberId: Long, val mealId: Long)
}
