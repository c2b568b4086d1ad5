/*
 * Passes favourites requests straight to FavoritesDataSource and returns its Either results
 * unchanged, with no caching or error mapping.
 */
package com.obveria.nutrition.data

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.datasource.FavoritesDataSource
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest
import com.obveria.nutrition.data.dto.Favorites

class FavoritesRepository(private val favoritesDataSource: FavoritesDataSource) {

    suspend fun getFavorites(userId: String): Either<Error, List<Favorites>> =
        favoritesDataSource.getFavorites(userId)

    /**
     * Unlike the other methods, this one identifies the member and meal by numeric ids rather than
     * a string userId.
     */
    suspend fun toggleFavorite(
        memberId: Long,
        mealId: Long
    ): Either<Error, Success> = favoritesDataSource.toggleFavorite(memberId, mealId)

    /**
     * Adding sends a full dish request, while removal needs only the dish id.
     */
    suspend fun addToFavorites(userId: String, dish: AddDishFavoritesRequest): Either<Error, Success> =
        favoritesDataSource.addToFavorites(userId, dish)

    suspend fun removeFromFavorites(userId: String, dishId: Long): Either<Error, Success> =
        favoritesDataSource.removeFromFavorites(userId, dishId)

}
