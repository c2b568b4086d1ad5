/*
 * Drives a favorite-dish detail screen. attach renders the dish and the favorite button, and each
 * press toggles the dish in or out of the user's favorites through the add or remove use case.
 * Calls run on the IO dispatcher inside the presenter's scope. isFav and the button image change
 * only after a successful result.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest
import com.obveria.nutrition.domain.interactor.AddDishToFavorites
import com.obveria.nutrition.domain.interactor.FavoriteToSend
import com.obveria.nutrition.domain.interactor.RemoveFromFavorites
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.ui.model.FavoriteUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteDetailsPresenter(
    view: FavoriteDetailsView,
    executor: Executor,
    val favorite: FavoriteUI,
    val addDishToFavorites: AddDishToFavorites,
    val removeFromFavorites: RemoveFromFavorites,
    val currentNutritionProfile: CurrentNutritionProfile
) : Presenter<FavoriteDetailsPresenter.FavoriteDetailsView>(executor, view) {

    /**
     * Starts true, so the first render shows the checked image and the first press removes the
     * dish.
     */
    private var isFav = true

    override fun attach() {
        if (isFav) {
            view.setFavoriteButtonCheckedImage()
        } else {
            view.setFavoriteButtonUncheckedImage()
        }
        view.renderFavoriteDetails(favorite)
    }

    override fun detach() {

    }

    /**
     * Progress is shown before the request, and both result branches of the chosen call hide it
     * again.
     */
    fun onFavoriteButtonClicked() {
        view.showProgressView()
        if (!isFav) tryAddToFavorites() else tryRemoveFromFavorites()
    }

    fun onBackButtonClicked() {
        view.closeView()
    }

    private fun tryAddToFavorites() {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The body runs on Dispatchers.IO; the result is folded after withContext returns,
                // back in the scope's own context, where the view is updated.
                addDishToFavorites(
                    AddDishToFavorites.Params(
                        currentNutritionProfile.userId!!,
                        AddDishFavoritesRequest(
                            currentNutritionProfile.userId!!, FavoriteToSend(
                                favorite.id,
                                favorite.name, favorite.orderId, favorite.orderName,
                                favorite.carbs, favorite.proteins, favorite.fats,
                                favorite.kcal, favorite.difficulty, favorite.ingredients,
                                favorite.recipe, favorite.image, favorite.dishOrderNames,
                                favorite.binaryName, favorite.preferences
                            )
                        )
                    )
                )
            }.fold({ error ->
                println("Debug: Error adding to favorites: ERROR: $error")
                // On failure only the progress view is hidden; isFav and the button image keep
                // their old state, so a later press retries the same action.
                view.hideProgressView()
            }, {
                view.hideProgressView()
                // State flips only on success, so the next press goes through
                // tryRemoveFromFavorites.
                isFav = true
                view.setFavoriteButtonCheckedImage()
            })
        }
    }

    private fun tryRemoveFromFavorites() {
        scope.launch {
            withContext(Dispatchers.IO) {
                removeFromFavorites(
                    RemoveFromFavorites.Params(
                        currentNutritionProfile.userId!!,
                        favorite.id
                    )
                )
            }.fold({ error ->
                println("Debug: Error adding to favorites: ERROR: $error")
                view.hideProgressView()
            }, {
                view.hideProgressView()
                // Marks the dish as not favorite, so the next press goes through
                // tryAddToFavorites.
                isFav = false
                view.setFavoriteButtonUncheckedImage()
            })
        }
    }

    /**
     * Adds the rendering, closing and button-image calls this presenter needs; showProgressView
     * and hideProgressView are reached through Presenter.View.
     */
    interface FavoriteDetailsView : Presenter.View {
        fun renderFavoriteDetails(favorite: FavoriteUI)
        fun closeView()
        fun setFavoriteButtonCheckedImage()
        fun setFavoriteButtonUncheckedImage()
    }

}
