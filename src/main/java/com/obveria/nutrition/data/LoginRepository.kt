/*
 * Logs in through the profile data source and, on success, saves the returned token as the IAR
 * cookie, not as the app token.
 */
package com.obveria.nutrition.data

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.datasource.NutritionProfileDataSource

class LoginRepository(
    private val loginDataSource: NutritionProfileDataSource,
    private val applicationAuthToken: ApplicationAuthToken
) {

    suspend fun login(username: String, password: String, fitnessHutUsername: String): Either<Error, Success> {
        // The data source's error is discarded: any failure becomes a fresh Error with no details,
        // and success carries only the Success marker.
        return when (val result = loginDataSource.login(username, password, fitnessHutUsername)) {
            is Either.Right -> {
                applicationAuthToken.setIARCookie(result.success.token)
                Either.Right(Success)
            }
            is Either.Left -> Either.Left(Error())
        }
    }

}
