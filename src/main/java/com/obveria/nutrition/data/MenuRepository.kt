/*
 * Forwards weekly-menu requests to MenuDataSource without changing the results.
 */
package com.obveria.nutrition.data

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.data.datasource.MenuDataSource
import com.obveria.nutrition.domain.model.WeeklyMenu

class MenuRepository(private val menuDataSource: MenuDataSource) {

    suspend fun getWeeklyMenu(userId: String): Either<Error, WeeklyMenu> =
        menuDataSource.getWeeklyMenu(userId)

    /**
     * Asks for a replacement for one dish of one intake on a given day and language; the answer is
     * a whole WeeklyMenu.
     */
    suspend fun getAlternativeIntake(
        userId: String,
        dayNum: Int,
        intakeId: Long,
        dishOrderId: Long,
        language: String
    ): Either<Error, WeeklyMenu> =
        menuDataSource.getAlternativeIntake(userId, dayNum, intakeId, dishOrderId, language)

}
