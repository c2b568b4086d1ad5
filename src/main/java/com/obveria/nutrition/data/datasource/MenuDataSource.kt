/*
 * Sets out how a user's weekly menu is fetched and a dish replaced, and both calls report failure
 * as Either.Left with an Error.
 */
package com.obveria.nutrition.data.datasource

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.domain.model.WeeklyMenu

interface MenuDataSource {
    suspend fun getWeeklyMenu(
        userId: String
    ): Either<Error, WeeklyMenu>

    suspend fun getAlternativeIntake(
        userId: String,
        dayNum: Int,
        intakeId: Long,
        dishOrderId: Long,
        language: String
    ): Either<Error, WeeklyMenu>
}
