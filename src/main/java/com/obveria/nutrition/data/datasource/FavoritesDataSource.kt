/*
 * Declares suspend favorites operations returning Either, with Error on the left and either the
 * fetched list or a bare Success on the right; toggleFavorite keys by Long ids instead.
 */
package com.obveria.nutrition.data.datasource

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest
import com.obveria.nutrition.data.dto.Favorites

interface FavoritesDataSource {
    suspend fun getFavorites(userId: String): Either<Error, List<Favorites>>
    suspend fun addToFavorites(userId: String, dish: AddDishFavoritesRequest): Either<Error, Success>
    suspend fun removeFromFavorites(userId: String, dishId: Long): Either<Error, Success>
    suspend fun toggleFavorite(memberId: Long, mealId: Long): Either<Error, Success>
}
