/*
 * Converts the presenter's editorProfile into the payload returned by
 * NutritionProfileDataSend.getProfileToSend, wraps it in CreateProfile.Params, and returns
 * whatever Either the presenter's createProfile produces.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.NutritionProfileDataSend
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.domain.interactor.CreateProfile

suspend fun createProfileResult(
    presenter: NutritionProfilePresenter
): Either<Error, Success> {
    val profileToSend = NutritionProfileDataSend(presenter.editorProfile).getProfileToSend()
    return presenter.createProfile(CreateProfile.Params(profileToSend))
}
