/*
 * Use case that forwards every Params field to MenuRepository.getAlternativeIntake and returns its
 * Either, an Error or a WeeklyMenu, unchanged.
 */
package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.domain.model.WeeklyMenu

class GetAlternativeIntake(private val menuRepository: MenuRepository): UseCase<WeeklyMenu, GetAlternativeIntake.Params>() {

    override suspend fun run(params: Params): Either<Error, WeeklyMenu> {
        return menuRepository.getAlternativeIntake(params.userId, params.dayNum, params.intakeId, params.dishOrderId, params.language)
    }

    /**
     * Fields reach the repository in order: userId, dayNum, intakeId, dishOrderId, language.
     */
    data class Params(val userId: String, val dayNum: Int,val intakeId: Long, val dishOrderId: Long, val language:String)
}
