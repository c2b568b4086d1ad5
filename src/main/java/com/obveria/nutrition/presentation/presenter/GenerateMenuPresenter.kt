/*
 * Saves the edited nutrition profile when the user asks for a menu, then moves the flow on to menu
 * generation. The click builds a payload from editorProfile and sends it through UpdateProfile on
 * the IO dispatcher. Success opens the generating-menu view and copies the editor profile into the
 * shared CurrentNutritionProfile. Failure only prints the error, so the user stays on this screen.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.NutritionProfileDataSend
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.UpdateProfile
import com.obveria.nutrition.domain.model.CurrentNutritionProfile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenerateMenuPresenter(
    view: GenerateMenuView,
    executor: Executor,
    private val updateNutritionProfile: UpdateProfile,
    private val editorProfile: NutritionProfilePresenter.EditorProfile,
    private val currentNutritionProfile: CurrentNutritionProfile

) : Presenter<GenerateMenuPresenter.GenerateMenuView>(executor, view) {

    interface GenerateMenuView : View {
        fun showGeneratingMenuView()

        fun showNutritionMenuView()

    }

    override fun attach() {}

    override fun detach() {}

    fun onGenerateMenuViewClicked() {


        scope.launch {
            val res = withContext(Dispatchers.IO) {
                // The payload is read from editorProfile at click time, so later edits are not
                // included in this request.
                val data =
                    NutritionProfileDataSend(editorProfile).getProfileToSend()

                updateNutritionProfile.invoke(UpdateProfile.Params(data))
            }

            res.fold({ failure ->
                println("Debug: Error updating nutrition profile: ERROR: ${failure}")

            }, {
                println("Debug: Nutrition profile updated successfully")
                view.showGeneratingMenuView()
                // The shared profile is replaced only after the server update succeeds; a failed
                // update leaves its previous value in place.
                currentNutritionProfile.value = editorProfile.toNutritionProfile()
            })
        }

    }

}
