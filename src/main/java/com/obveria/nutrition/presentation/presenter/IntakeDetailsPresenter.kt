/*
 * Drives a screen that pages through the dishes of one intake. It keeps each page's favourite
 * button in step with the user's stored favourites and can swap in an alternative intake. On
 * attach it fetches favourites on the IO dispatcher, caches the first list's domain form and
 * reapplies the button state for the page last selected. A favourite tap checks that cache to
 * choose add or remove, and each successful change sets the image and fetches favourites again. A
 * loaded alternative intake replaces intakeDishes, so later page and favourite lookups index the
 * new dishes.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.AddDishToFavorites
import com.obveria.nutrition.domain.interactor.FavoriteToSend
import com.obveria.nutrition.domain.interactor.GetAlternativeIntake
import com.obveria.nutrition.domain.interactor.GetFavorites
import com.obveria.nutrition.domain.interactor.RemoveFromFavorites
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.domain.model.Favorites
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest
import com.obveria.nutrition.presentation.ui.mapper.DishMapper
import com.obveria.nutrition.presentation.ui.mapper.IntakeMapper
import com.obveria.nutrition.presentation.ui.model.DishUI
import com.obveria.nutrition.presentation.ui.model.IntakeUI
import com.ralleno.shared.data.repository.getAppLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every backend call here dereferences currentNutritionProfile.userId with !!, so the profile must
 * hold a user id before any of them runs.
 */
class IntakeDetailsPresenter(
    view: IntakeDetailsView,
    executor: Executor,
    private val currentNutritionProfile: CurrentNutritionProfile,
    private val intakeId: Long,
    private var intakeDishes: List<DishUI>,
    private val numDay: Int,
    private var isFav: Boolean,
    private val getAlternativeIntake: GetAlternativeIntake,
    private val getFavorites: GetFavorites,
    private val addDishToFavorites: AddDishToFavorites,
    private val removeFromFavorites: RemoveFromFavorites
) : Presenter<IntakeDetailsPresenter.IntakeDetailsView>(executor, view) {

    interface IntakeDetailsView : View {
        fun showIntake(intake: IntakeUI, pagerPosition: Int)
        fun closeView()
        fun setFavoriteButtonCheckedImage()
        fun setFavoriteButtonUncheckedImage()
        fun disableFavoriteButton()
        fun enableFavoriteButton()
    }

    /**
     * Starts empty, so isFavorite returns false for every dish until the first fetch succeeds.
     */
    private var favorites: Favorites = Favorites("", listOf())
    /**
     * Kept so that a favourites fetch finishing later refreshes the button for the page the user
     * is on, not for page 0.
     */
    private var currentDishPage = 0

    override fun attach() {
        tryGetFavorites()
    }

    override fun detach() {}

    //region private functions
    private fun tryGetFavorites() {
        // The call runs on Dispatchers.IO inside withContext, while fold runs back in the
        // presenter's scope, where the view is updated.
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                val userId = currentNutritionProfile.userId!!
                val params = GetFavorites.Params(
                    userId = userId
                )
                return@withContext getFavorites.invoke(params)
            }

            // On failure the error is only logged, so the cached favourites and the button image
            // stay as they were.
            response.fold({failure ->
                println("Debug: Error getting favorites: ERROR: $failure")
            }, { favoritesList ->
                if(favoritesList.isNotEmpty()) {
                    favorites = favoritesList[0].toDomain()
                    onDishPageSelected(currentDishPage)
                }
            })
        }
    }

    /**
     * Linear scan by id: with cached dish ids 5 and 9, isFavorite(9) returns true and
     * isFavorite(7) returns false.
     */
    private fun isFavorite(dishId: Long): Boolean{
        for(dish in favorites.dishes){
            if(dish.id == dishId){
                return true
            }
        }
        return false
    }

    //endregion

    fun onBackButtonClicked() {
        view.closeView()
    }

    fun onAlternativeIntakeButtonClicked(pagerCurrentPosition: Int) {
        // The progress view is hidden in both fold branches, so it is cleared on success and on
        // failure.
        view.showProgressView()
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                val userId = currentNutritionProfile.userId
                // pagerCurrentPosition must be a valid index into the current intakeDishes.
                val orderId = intakeDishes[pagerCurrentPosition].orderId
                val appLanguage = getAppLanguage()
                val params = GetAlternativeIntake.Params(
                    userId = userId!!,
                    dayNum = numDay,
                    intakeId = intakeId,
                    dishOrderId = orderId,
                    language = appLanguage
                )
                return@withContext getAlternativeIntake.invoke(params)
            }

            response.fold({
                view.hideProgressView()
            }, {menu ->
                view.hideProgressView()
                // Falls back to the first intake of the day when no intake matches
                val intakes = menu.menuDays[numDay - 1].intakes
                var intakeToShow = intakes[0]
                for(intake in intakes){
                    if (intake.intakeId == intakeId){
                        intakeToShow = intake
                        // intakeDishes is replaced only when an intake id matches, so the
                        // favourite and page handlers then index the new dishes.
                        intakeDishes = DishMapper().transform(intakeToShow.dishes)
                    }
                }
                // The pager position is passed back so the view can show the same page of the
                // refreshed intake.
                view.showIntake(IntakeMapper().transform(intakeToShow), pagerCurrentPosition)
            })
        }
    }

    fun onFavoriteButtonClicked(dishPosition: Int) {
        // The choice rests on the cached favourites, so a second tap made before the refetch
        // finishes still sees the earlier state.
        if(isFavorite(intakeDishes[dishPosition].id)){
            tryRemoveDishToFavorites(intakeDishes[dishPosition])
        }else{
            tryAddDishToFavorites(intakeDishes[dishPosition])
        }
    }

    /**
     * Also called after each favourites fetch, with the stored page, so the button matches the
     * refreshed cache.
     */
    fun onDishPageSelected(position: Int) {
        currentDishPage = position
        if(isFavorite(intakeDishes[position].id)){
            view.setFavoriteButtonCheckedImage()
        }else{
            view.setFavoriteButtonUncheckedImage()
        }
    }

    private fun tryAddDishToFavorites(dishUI: DishUI) {
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                val userId = currentNutritionProfile.userId!!
                // The request carries the user id and a full copy of the dish fields, not just its
                // id.
                val body = AddDishFavoritesRequest(
                    currentNutritionProfile.userId!!,
                    FavoriteToSend(
                        dishUI.id,
                        dishUI.name,
                        dishUI.orderId,
                        dishUI.orderName,
                        dishUI.carbs,
                        dishUI.proteins,
                        dishUI.fats,
                        dishUI.kcal,
                        dishUI.difficulty,
                        dishUI.ingredients,
                        dishUI.recipe,
                        dishUI.image,
                        dishUI.dishOrderNames,
                        dishUI.binaryName,
                        dishUI.preferences
                    )
                )
                val params = AddDishToFavorites.Params(userId = userId, dish = body)
                return@withContext addDishToFavorites.invoke(params)
            }

            response.fold({failure ->
                println("Debug: Error adding to favorites: ERROR: $failure")
            }, {
                // The favourites are fetched again, so the next tap on this dish removes it.
                view.setFavoriteButtonCheckedImage()
                tryGetFavorites()
            })
        }
    }

    private fun tryRemoveDishToFavorites(dishUI: DishUI) {
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                val userId = currentNutritionProfile.userId
                // Removal sends only the user id and the dish id.
                val params = RemoveFromFavorites.Params(userId = userId!!, dishId = dishUI.id)
                return@withContext removeFromFavorites.invoke(params)
            }

            response.fold({failure ->
                println("Debug: Error adding to favorites: ERROR: $failure")
            }, {
                // As with adding, the favourites are fetched again.
                view.setFavoriteButtonUncheckedImage()
                tryGetFavorites()
            })
        }
    }
}
