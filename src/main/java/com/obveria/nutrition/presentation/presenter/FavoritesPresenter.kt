package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.GetFavorites
import com.obveria.nutrition.domain.model.Dish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesPresenter(
    view: FavoritesView, executor: Executor, val getFavorites: GetFavorites, val userId: String

) : Presenter<FavoritesPresenter.FavoritesView>(executor, view) {

    interface FavoritesView : View {
        fun closeView()
        fun showFavorites(favorites: List<Dish>)
        fun showFavoriteDetailsView(favorite: Dish)
        fun showInfoDialogView(favorite: Dish)
    }

    override fun attach() {
        view.showProgressView()
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                getFavorites.invoke(GetFavorites.Params(userId = userId))
            }

            // On failure nothing is shown besides hiding progress, so the screen stays empty with
            // no error.
            response.fold({ failure ->
                view.hideProgressView()
            }, { favorites ->
                view.hideProgressView()



                // An empty result skips showFavorites entirely, and entries after index 0 are
                // ignored.
                if (favorites.isNotEmpty()){

                    view.showFavorites(favorites[0].dishes.map { it.toDomain() })
                }
            })
        }
    }

    override fun detach() {

    }

    fun onFavoriteClicked(favorite: Dish) {
        view.showFavoriteDetailsView(favorite)
    }

    fun onBackButtonClicked(){
        view.closeView()
    }
}
