/*
 * Shows the current user's favourite dishes in a horizontal list, with loading handled by
 * FavoritesPresenter through the FavoritesView callbacks. The presenter is built lazily, so it is
 * first created in onResume, after the view and adapter exist. The presenter reports back through
 * showFavorites, the progress methods and showFavoriteDetailsView. Taps on list items go to
 * presenter.onFavoriteClicked, and the presenter may answer by opening the details activity.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.datasource.IARFavoritesDataSource
import com.obveria.nutrition.databinding.FragmentFavoritesBinding
import com.obveria.nutrition.domain.interactor.GetFavorites
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.domain.model.Dish
import com.obveria.nutrition.presentation.presenter.FavoritesPresenter
import com.obveria.nutrition.presentation.ui.activity.FavoriteDetailsActivity
import com.obveria.nutrition.presentation.ui.adapter.FavoritesAdapter
import com.obveria.nutrition.presentation.ui.model.FavoriteUI
import com.ralleno.shared.data.repository.getAppColorListState

class FavoritesFragment : Fragment(), FavoritesPresenter.FavoritesView
{
    private lateinit var favoritesAdapter: FavoritesAdapter

    private lateinit var binding: FragmentFavoritesBinding

    // Built on first use, which needs the fragment to be attached because requireContext is
    // called. The !! throws NullPointerException if the current profile has no user id.
    private val presenter: FavoritesPresenter by lazy {
        FavoritesPresenter(
            view = this,
            executor = Executor(),
            getFavorites = GetFavorites(
                favoritesRepository = FavoritesRepository(
                    favoritesDataSource = IARFavoritesDataSource(
                        applicationAuthToken = ApplicationAuthToken(
                            context = requireContext()
                        )
                    )
                )
            ),
            userId = CurrentNutritionProfile.getInstance(requireContext(),ProfileRepositoryImp(requireContext())).userId!!
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = FragmentFavoritesBinding.inflate(inflater)

        binding.progressBar.indeterminateTintList = requireContext().getAppColorListState()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with an empty list, and showFavorites fills it. It is created in
        // onViewCreated, which runs before onResume attaches the presenter, so it exists when the
        // first results arrive.
        favoritesAdapter = FavoritesAdapter(mutableListOf()) {
            presenter.onFavoriteClicked(it)
        }

        binding.favoritesList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        binding.favoritesList.adapter = favoritesAdapter
    }

    override fun onResume()
    {
        super.onResume()
        // Runs on every resume, for example after the details activity closes, not just once.
        presenter.attach()
    }

    override fun showFavorites(favorites: List<Dish>)
    {
        favoritesAdapter.refresh(favorites)
    }

    override fun closeView()
    {

    }

    override fun showFavoriteDetailsView(favorite: Dish)
    {
        println("Debug: showFavoriteDetailsView: $favorite")
        // Every Dish field is copied into FavoriteUI by hand. A field added to Dish reaches the
        // details screen only if it is also added here.
        FavoriteDetailsActivity.launch(
            context = requireContext(),
            FavoriteUI(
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
        )
    }

    override fun showInfoDialogView(favorite: Dish)
    {

    }

    override fun showProgressView()
    {
        // The presenter drives these two methods around its loading work.
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressView()
    {
        binding.progressBar.visibility = View.GONE
    }
}
