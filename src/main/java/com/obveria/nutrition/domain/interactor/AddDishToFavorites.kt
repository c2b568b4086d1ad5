/*
 * Use case that adds a dish to a user's favorites by passing both the user id and the dish request
 * straight to FavoritesRepository.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest

class AddDishToFavorites(private val favoritesRepository: FavoritesRepository): UseCase<Success, AddDishToFavorites.Params>() {

    data class Params(val userId: String, val dish: AddDishFavoritesRequest)

    /**
     * Nothing is validated here, and the repository call's result is returned unchanged.
     */
    override suspend fun run(params: Params) = favoritesRepository.addToFavorites(params.userId, params.dish)
}
