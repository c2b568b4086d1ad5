/*
 * Shows one favorite dish handed over in the launch intent and lets the user toggle its favorite
 * state or go back. onCreate reads the FavoriteUI extra and wires the buttons. The presenter is
 * built lazily on first use, so favorite must already be set when onResume or a click first
 * touches it. onResume calls attach() each time the activity comes forward, and the presenter
 * calls back into the view methods to render the details fragment, swap the favorite icon, show or
 * hide progress, or finish. The add and remove interactors each get their own repository and data
 * source, built over the same kind of token source.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.datasource.IARFavoritesDataSource
import com.obveria.nutrition.databinding.ActivityFavoriteDetailsBinding
import com.obveria.nutrition.domain.interactor.AddDishToFavorites
import com.obveria.nutrition.domain.interactor.RemoveFromFavorites
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.presenter.FavoriteDetailsPresenter
import com.obveria.nutrition.presentation.ui.custom.ProgressViewDialog
import com.obveria.nutrition.presentation.ui.fragment.IntakeDishDetailsFragment
import com.obveria.nutrition.presentation.ui.model.DishUI
import com.obveria.nutrition.presentation.ui.model.FavoriteUI

class FavoriteDetailsActivity: AppCompatActivity(), FavoriteDetailsPresenter.FavoriteDetailsView {

    companion object{
        /**
         * This is the key under which launch stores the favorite and onCreate reads it back with
         * getSerializable, so both sides must use this constant.
         */
        const val FAVORITE_EXTRA = "favorite"

        fun launch(context: Context, favorite: FavoriteUI){
            Intent(context, FavoriteDetailsActivity::class.java).run {
                putExtra(FAVORITE_EXTRA, favorite)
                context.startActivity(this)
            }
        }
    }

    private lateinit var binding: ActivityFavoriteDetailsBinding
    private lateinit var favorite: FavoriteUI
    /**
     * The presenter is lazy because favorite is lateinit and only assigned in onCreate. Building
     * it at construction time would read favorite before it exists.
     */
    private val presenter by lazy {
        FavoriteDetailsPresenter(
            this,
            Executor(),
            favorite,
            AddDishToFavorites(
                FavoritesRepository(
                    IARFavoritesDataSource(ApplicationAuthToken(this))
                )
            ),
            RemoveFromFavorites(
                FavoritesRepository(
                    IARFavoritesDataSource(ApplicationAuthToken(this))
                )
            ),
            CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this))
        )
    }
    /**
     * One dialog instance is reused for every show and hide in this activity.
     */
    private val progressViewDialog = ProgressViewDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clearing translucent status and enabling system bar backgrounds is what lets
        // statusBarColor take effect.
        configureStatusBar()

        // The cast is non-null, so starting the activity without this extra throws here. launch is
        // the entry point that always supplies it.
        favorite = intent.extras?.getSerializable(FAVORITE_EXTRA) as FavoriteUI

        binding.favoriteButton.setOnClickListener {
            presenter.onFavoriteButtonClicked()
        }

        binding.backButton.setOnClickListener {
            presenter.onBackButtonClicked()
        }

    }

    private fun configureStatusBar(){
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar_color)
    }

    /**
     * Copies every field of the favorite into a DishUI so the same dish details fragment used
     * elsewhere can display it unchanged.
     */
    override fun renderFavoriteDetails(favorite: FavoriteUI) {
        val dishUI = DishUI(
            id = favorite.id,
            name = favorite.name,
            orderId = favorite.orderId,
            orderName = favorite.orderName,
            carbs = favorite.carbs,
            proteins = favorite.proteins,
            fats = favorite.fats,
            kcal = favorite.kcal,
            difficulty = favorite.difficulty,
            ingredients = favorite.ingredients,
            recipe = favorite.recipe,
            image = favorite.image,
            dishOrderNames = favorite.dishOrderNames,
            binaryName = favorite.binaryName,
            preferences = favorite.preferences
        )
        // This uses add, not replace, so each call places a further fragment in fragmentContainer
        // on top of any already there.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer,
                IntakeDishDetailsFragment.newInstance(dishUI),
                "Favorite Details Fragment"
            )
            .commit()
    }

    override fun setFavoriteButtonCheckedImage() {
        binding.favoriteButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.favorito_checked)
        )
    }

    override fun setFavoriteButtonUncheckedImage() {
        binding.favoriteButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.favorito_unckecked)
        )
    }

    override fun onResume() {
        super.onResume()
        // attach runs on every resume, not only after onCreate, so returning from another screen
        // triggers the presenter again. This first call is also what creates the lazy presenter.
        presenter.attach()
    }

    override fun closeView() {
        finish()
    }

    override fun showProgressView() {
        // showNow commits synchronously, so isAdded is true as soon as it returns, and this guard
        // stops a second show when calls arrive back to back.
        if (progressViewDialog.isAdded) return
        progressViewDialog.showNow(supportFragmentManager, "ProgressDialog")
    }

    override fun hideProgressView() {
        progressViewDialog.dismiss()
    }
}
