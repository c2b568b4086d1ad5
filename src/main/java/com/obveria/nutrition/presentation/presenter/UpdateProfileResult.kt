/*
 * Builds the same payload as the create path from editorProfile, but wraps it in
 * UpdateProfile.Params and returns the Either from the presenter's updateProfile.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.NutritionProfileDataSend
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.domain.interactor.UpdateProfile

suspend fun updateProfileResult(
    presenter: NutritionProfilePresenter
): Either<Error, Success> {
    val profileToSend = NutritionProfileDataSend(presenter.editorProfile).getProfileToSend()
    return presenter.updateProfile(UpdateProfile.Params(profileToSend))
}
