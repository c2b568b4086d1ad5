/*
 * Passes login parameters straight to LoginRepository.login; run returns its Either unchanged,
 * with Error on the left and Success on the right, and Params keeps the three strings in that
 * call's order.
 */
package com.obveria.nutrition.domain

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.LoginRepository

class LoginUseCase(private val loginRepository: LoginRepository) :
    UseCase<Success, LoginUseCase.Params>() {

    override suspend fun run(params: Params): Either<Error, Success> {
        return loginRepository.login(params.username, params.password, params.fitnessHutUsername)
    }

    data class Params(
        val username: String,
        val password: String,
        val fitnessHutUsername: String
    )
}
