/*
 * Shows a list of Dish items in a vertical RecyclerView, driven by a FavoritesPresenter that this
 * activity builds and serves as its view. onCreate only inflates the layout and styles the status
 * and action bars. The presenter is created on first use and attached in onResume, and then calls
 * back into showProgressView, hideProgressView, showFavorites or closeView. Clicks on the custom
 * action bar's back button and on list items go to the presenter rather than being handled here.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obveria.nutrition.R
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.datasource.IARFavoritesDataSource
import com.obveria.nutrition.databinding.ActivityFavoritesBinding
import com.obveria.nutrition.domain.interactor.GetFavorites
import com.obveria.nutrition.domain.model.Dish
import com.obveria.nutrition.presentation.presenter.FavoritesPresenter
import com.obveria.nutrition.presentation.ui.adapter.FavoritesAdapter
import com.obveria.share.presentation.ui.custom.CustomTextView

class FavoritesActivity: AppCompatActivity(), FavoritesPresenter.FavoritesView {
    private lateinit var binding: ActivityFavoritesBinding
    /**
     * Built on first access, which is normally presenter.attach() in onResume or a back-button
     * click. It wires an Executor to GetFavorites over FavoritesRepository and
     * IARFavoritesDataSource, whose ApplicationAuthToken takes this activity as context, and
     * passes a fixed string argument.
     */
    private val presenter : FavoritesPresenter by lazy { FavoritesPresenter(this,
        Executor(),
        GetFavorites(FavoritesRepository(
            IARFavoritesDataSource(
                ApplicationAuthToken((this))
            )
        )),
        "demo.user@mail.example_tenant"
    ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureStatusBar()
        configureActionBar()
    }

    private fun configureStatusBar() {
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for the statusBarColor set below to be drawn.
        window.apply { clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(
                this@FavoritesActivity,
                R.color.statusbar_color
            )
        }
    }

    private fun configureActionBar() {
        supportActionBar?.apply {
            setDisplayShowCustomEnabled(true)
            setCustomView(R.layout.favorites_actionbar)
            setBackgroundDrawable(ContextCompat.getDrawable(this@FavoritesActivity, R.color.actionbar_color))

            // If the custom view or its backButton is missing, no listener is set and tapping back
            // does nothing.
            customView?.let { actionBarView ->
                actionBarView.findViewById<CustomTextView>(R.id.backButton)?.let { backButton ->
                    backButton.setOnClickListener { presenter.onBackButtonClicked() }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen attaches the presenter again.
        presenter.attach()
    }

    override fun showFavorites(favorites: List<Dish>) {
        // Each call builds a fresh adapter and layout manager over a mutable copy of the list,
        // replacing any earlier contents. Item clicks go to presenter.onFavoriteClicked.
        val adapter = FavoritesAdapter(favorites.toMutableList(), presenter::onFavoriteClicked)
        binding.rvFavoritesList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvFavoritesList.adapter = adapter
    }

    override fun showFavoriteDetailsView(favorite: Dish) {

    }

    override fun closeView() {
        finish()
    }

    override fun showInfoDialogView(favorite: Dish) {

    }

    override fun showProgressView() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        binding.progressBar.visibility = View.GONE
    }
}
