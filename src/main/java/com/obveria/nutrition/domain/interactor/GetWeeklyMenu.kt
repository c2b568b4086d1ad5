package com.obveria.nutrition.domain.interactor

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.UseCase
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.domain.model.WeeklyMenu

/** The user's menu of the week. */
class GetWeeklyMenu(private val menuRepository: MenuRepository) : UseCase<WeeklyMenu, GetWeeklyMenu.Params>() {

    override suspend fun run(params: Params): Either<Error, WeeklyMenu> = menuRepository.getWeeklyMenu(params.userId)

    data class Params(val userId: String)
}
