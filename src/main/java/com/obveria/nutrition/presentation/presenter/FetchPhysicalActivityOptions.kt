/*
 * Runs the presenter's getPhysicalActivityOptions with UseCase.None(), as it needs no input.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.UseCase

suspend fun fetchPhysicalActivityOptions(
    presenter: NutritionProfilePresenter
) = presenter.getPhysicalActivityOptions(UseCase.None())
