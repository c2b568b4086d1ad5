/*
 * Shows the dishes of one intake in a swipeable pager, one page per dish, and hands user actions
 * (back, favorite, alternative intake, page changes) to a presenter. The presenter answers through
 * the view methods below: it replaces the pager contents, enables or disables the favorite button
 * and swaps its image, and shows or hides a progress dialog. The intake comes in as an intent
 * extra and is read in onCreate. The lazy presenter is built from that intake, so nothing may
 * touch it before that read. currentPage holds the visible page index and is passed along with the
 * favorite and alternative-intake clicks.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.FavoritesRepository
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.data.datasource.IARFavoritesDataSource
import com.obveria.nutrition.data.datasource.IARMenuDataSource
import com.obveria.nutrition.databinding.ActivityIntakeDetailsBinding
import com.obveria.nutrition.domain.interactor.AddDishToFavorites
import com.obveria.nutrition.domain.interactor.GetAlternativeIntake
import com.obveria.nutrition.domain.interactor.GetFavorites
import com.obveria.nutrition.domain.interactor.RemoveFromFavorites
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.presenter.IntakeDetailsPresenter
import com.obveria.nutrition.presentation.ui.adapter.IntakeDetailsPagerAdapter
import com.obveria.nutrition.presentation.ui.custom.ProgressViewDialog
import com.obveria.nutrition.presentation.ui.model.IntakeUI
import com.ralleno.shared.data.repository.setAppBackgroundTint

class IntakeDetailsActivity : AppCompatActivity(), IntakeDetailsPresenter.IntakeDetailsView {

    private val progressViewDialog: ProgressViewDialog =
        ProgressViewDialog()
    /**
     * Index of the visible dish page, updated by onPageSelected and showIntake. It starts at 0,
     * which matches the pager's first page, since onPageSelected does not fire for the page shown
     * at start.
     */
    private var currentPage: Int = 0
    private lateinit var binding: ActivityIntakeDetailsBinding
    private lateinit var intake: IntakeUI
    /**
     * Built on first use from intake.id, dishes and day, so first use must follow the intake
     * assignment in onCreate. Every access is from a listener or onResume, which all run after
     * that assignment. Each favorites interactor gets its own repository, data source and token
     * object.
     */
    private val presenter: IntakeDetailsPresenter by lazy {
        IntakeDetailsPresenter(
            this,
            Executor(),
            CurrentNutritionProfile.getInstance(
                this,
                ProfileRepositoryImp(this)
            ),
            intake.id,
            intake.dishes,
            intake.day,
            false,
            GetAlternativeIntake(
                MenuRepository(
                    IARMenuDataSource(
                        ApplicationAuthToken(
                            this
                        )
                    )
                )
            ),
            GetFavorites(
                FavoritesRepository(
                    IARFavoritesDataSource(
                        ApplicationAuthToken(this)
                    )
                )
            ),
            AddDishToFavorites(
                FavoritesRepository(
                    IARFavoritesDataSource(
                        ApplicationAuthToken(this)
                    )
                )
            ),
            RemoveFromFavorites(
                FavoritesRepository(
                    IARFavoritesDataSource(
                        ApplicationAuthToken(this)
                    )
                )
            )
        )
    }

    companion object {

        const val INTAKE_EXTRA = "intake"

        /**
         * Packs the intake under INTAKE_EXTRA. onCreate reads it back with getSerializable, so it
         * must travel as a Serializable.
         */
        fun launch(context: Context, intake: IntakeUI) {
            context.startActivity(
                Intent(
                    context,
                    IntakeDetailsActivity::class.java
                )
                    .apply {
                        putExtra(
                            INTAKE_EXTRA,
                            intake
                        )
                    }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityIntakeDetailsBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)

        configureStatusBar()

        // If the extra is absent, extras?.getSerializable yields null, and the cast to the
        // non-null IntakeUI throws, ending onCreate.
        this.intake =
            intent.extras?.getSerializable(
                INTAKE_EXTRA
            ) as IntakeUI

        // The first pager contents come from the launch extra; showIntake can later swap in
        // another intake's dishes.
        val viewPagerAdapter = IntakeDetailsPagerAdapter(
            supportFragmentManager,
            intake.dishes
        )
        binding.viewPager.adapter = viewPagerAdapter

        binding.backButton.setOnClickListener {
            presenter.onBackButtonClicked()
        }

        binding.favoriteButton.setAppBackgroundTint()
        binding.alternativeIntakeButton.setAppBackgroundTint()

        // The listener keeps currentPage in sync with swipes, so the buttons below always act on
        // the dish on screen.
        binding.viewPager.setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires only when the selection changes, for example swiping from page 0 to 1 gives
            // position 1.
            override fun onPageSelected(position: Int) {
                currentPage = position

                presenter.onDishPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        configureTabLayout()

        // Both buttons send currentPage rather than reading the pager, so a page set by showIntake
        // is honoured too.
        binding.alternativeIntakeButton.setOnClickListener {
            presenter.onAlternativeIntakeButtonClicked(
                currentPage
            )
        }
        binding.favoriteButton.setOnClickListener {
            presenter.onFavoriteButtonClicked(
                currentPage
            )
        }
    }

    private fun configureTabLayout() {
        binding.tabLayout.setupWithViewPager(
            binding.viewPager
        )
        // With exactly one dish the tab strip is hidden, because there is nothing to switch to.
        // Zero or several dishes keep it visible.
        if (intake.dishes.size == 1) {
            binding.tabLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, so the presenter may attach
        // more than once per activity. The first run comes after onCreate, so the lazy presenter
        // sees a set intake.
        presenter.attach()
    }

    /**
     * Drops a translucent status bar and lets the window draw the bar background, so that
     * statusBarColor takes effect.
     */
    private fun configureStatusBar() {
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.statusbar_color
        )
    }

    override fun closeView() {
        finish()
    }

    /**
     * Installs a fresh adapter for the given intake and jumps to pagerPosition. currentPage is
     * assigned directly, because setting currentItem may not trigger onPageSelected (for example
     * when pagerPosition is 0 on a new adapter).
     */
    override fun showIntake(
        intake: IntakeUI,
        pagerPosition: Int
    ) {
        val viewPagerAdapter = IntakeDetailsPagerAdapter(
            supportFragmentManager,
            intake.dishes
        )
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.currentItem = pagerPosition
        currentPage = pagerPosition
    }

    override fun enableFavoriteButton() {
        binding.favoriteButton.isEnabled = true
    }

    override fun disableFavoriteButton() {
        binding.favoriteButton.isEnabled = false
    }

    override fun setFavoriteButtonCheckedImage() {
        binding.favoriteButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.favorito_checked
            )
        )
    }

    override fun setFavoriteButtonUncheckedImage() {
        binding.favoriteButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.favorito_unckecked
            )
        )
    }

    /**
     * Reuses one dialog instance under the tag "ProgressDialog". The presenter pairs each show
     * with hideProgressView.
     */
    override fun showProgressView() {
        progressViewDialog.show(
            supportFragmentManager,
            "ProgressDialog"
        )
    }

    override fun hideProgressView() {
        progressViewDialog.dismiss()
    }

}
