package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.dto.Favorites

/** The user's favourite dishes, as the server groups them. */
class GetFavorites(private val favoritesRepository: FavoritesRepository) : UseCase<List<Favorites>, GetFavorites.Params>() {

    override suspend fun run(params: Params): Either<Error, List<Favorites>> = favoritesRepository.getFavorites(params.userId)

    data class Params(val userId: String)
}
