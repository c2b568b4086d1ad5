/*
 * Use case that removes a dish from a user's favorites through FavoritesRepository and returns its
 * Either, an Error or Success, unchanged.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.FavoritesRepository

class RemoveFromFavorites(private val favoritesRepository: FavoritesRepository): UseCase<Success, RemoveFromFavorites.Params>() {

    override suspend fun run(params: Params): Either<Error, Success> {
        return favoritesRepository.removeFromFavorites(params.userId, params.dishId)
    }

    /**
     * The user is a String id here, unlike the numeric memberId in ToggleFavorite.
     */
    data class Params(val userId: String, val dishId: Long)
}
