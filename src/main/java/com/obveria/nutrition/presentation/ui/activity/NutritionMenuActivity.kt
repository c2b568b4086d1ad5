/*
 * Hub screen for the nutrition section: it shows five feature cards and a progress view, and
 * passes each card click to NutritionMenuPresenter, which answers through the NutritionMenuView
 * methods here to open other screens or change what is visible. The presenter is built lazily and
 * attached on every onStart, so its work reruns each time the screen comes back to the front. A
 * redirect extra in the launch intent lets a caller jump straight to one section once
 * readyToRedirect is called. An OK result from the profile screen makes the presenter fetch the
 * nutrition profile again.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.authentication.Authentication
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.ApplicationCredentialsFromRes
import com.obveria.nutrition.data.LoginRepository
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.datasource.IARNutritionProfileDataSource
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.ActivityNutritionMenuBinding
import com.obveria.nutrition.domain.LoginUseCase
import com.obveria.nutrition.domain.interactor.GetNutritionProfile
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.framework.IntermittentFastingWork
import com.obveria.nutrition.presentation.presenter.NutritionMenuPresenter
import com.obveria.nutrition.presentation.ui.fragment.IntermittentFastingWidgetFragment
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.shared.data.repository.getAppColorInt

class NutritionMenuActivity : AppCompatActivity(), NutritionMenuPresenter.NutritionMenuView {

    private val TAG = "NutritionProfileActivity"

    /**
     * Created on first access, normally attach in onStart, so the Activity context passed in is
     * already set up. The login path and the profile-fetch path each get their own
     * IARNutritionProfileDataSource and ApplicationAuthToken. CurrentNutritionProfile.getInstance
     * is called once per path, each time with a fresh ProfileRepositoryImp.
     */
    private val presenter: NutritionMenuPresenter by lazy {
        NutritionMenuPresenter(
            this,
            Executor(),
            LoginUseCase(
                LoginRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile.getInstance(
                            this,
                            ProfileRepositoryImp(this)
                        )
                    ),
                    ApplicationAuthToken(this)
                )
            ),
            ApplicationCredentialsFromRes(this),
            GetNutritionProfile(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile.getInstance(
                            this,
                            ProfileRepositoryImp(this)
                        )
                    )
                )
            ),
            CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this)),
            Authentication(this),
            FirebaseAnalytics.getInstance(this)
        )
    }
    /**
     * Set in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityNutritionMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNutritionMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureActionBar()
        binding.cardProfile.setOnClickListener { presenter.onProfilerCardClicked() }
        binding.cardWeeklyMenu.setOnClickListener { presenter.onWeeklyMenuCardClicked() }
        binding.cardChatNutritionist.setOnClickListener { presenter.onChatCardClicked() }
        binding.cardMeals.setOnClickListener { presenter.onMealAndArticlesCardClicked() }
        binding.cardIntermittentFasting.setOnClickListener { presenter.onIntermittentFastingCardClicked() }
        // Every card starts hidden so the presenter decides what appears; in this class only the
        // fasting card is ever made visible again, through showIntermittentFastingCardView.
        binding.cardProfile.visibility = View.GONE
        binding.cardWeeklyMenu.visibility = View.GONE
        binding.cardChatNutritionist.visibility = View.GONE
        binding.cardMeals.visibility = View.GONE
        binding.cardIntermittentFasting.visibility = View.GONE
        binding.txt1.setTextColor(this.getAppColorInt())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the screens opened here, so whatever attach
        // does is repeated each time.
        presenter.attach()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun hideIntermittentFastingCardView() {
        binding.cardIntermittentFasting.visibility = View.GONE
    }

    private fun configureActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

        }
        // Every item is reported as handled; only the Up arrow acts, closing this screen.
        return true
    }

    override fun showProgressView() {
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        binding.progressView.visibility = View.GONE
    }

    override fun showProfilerView() {
        // The request code lets onActivityResult pick out this screen's result and reload the
        // profile.
        startActivityForResult(
            Intent(
                this,
                NutritionProfileActivity::class.java
            ), NUTRITION_PROFILE_REQUEST_CODE
        )
    }

    override fun showChatView() {
    }

    override fun showWeeklyMenuView() {
        val intent = Intent(this, WeeklyMenuActivity::class.java)
        // The module option's day limit, as GeneratingMenuActivity passes it; -1 is none.
        ProfileStore(this).getNutritionLimit().takeIf { it != -1 }?.let { intent.putExtra("limit", it) }
        startActivity(intent)
    }

    override fun showMealsAndArticlesView() {
        startActivity(Intent(this, RecipesArticlesActivity::class.java))
    }

    override fun showGeneratingMenuView() {
        startActivity(Intent(this, GeneratingMenuActivity::class.java))
    }

    override fun showIntermittentFastingCardView() {
        binding.cardIntermittentFasting.visibility = View.VISIBLE
        // The running fast's widget fills the card once; the card shows again on every start.
        if (supportFragmentManager.findFragmentById(R.id.intermittent_fasting_fragment_container) == null) {
            // commitAllowingStateLoss lets the add go through even after onSaveInstanceState,
            // where commit would throw.
            supportFragmentManager.beginTransaction()
                .add(R.id.intermittent_fasting_fragment_container, IntermittentFastingWidgetFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun showIntermittentFastingView(intermittentFastingType: String) {
        CurrentIntermittentFastingManager(
            this
        )
        // The type travels as the fasting_type extra, a plain key that IntermittentFastingActivity
        // must read under the same name.
        startActivity(
            Intent(
                this,
                IntermittentFastingActivity::class.java
            ).putExtra("fasting_type", intermittentFastingType)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK reloads; a cancel or back press from the profile screen leaves the shown
        // data as it was.
        if (requestCode == NUTRITION_PROFILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.tryGetNutritionProfile()
        }
    }

    override fun readyToRedirect() {

        // With no extra nothing happens; a value matching none of the four constants is removed
        // and opens nothing.
        intent.getStringExtra(REDIRECT_EXTRA)?.let {
            // Followed once: onStart runs again on coming back, and would redirect again.
            intent.removeExtra(REDIRECT_EXTRA)
            when(it) {
                REDIRECT_TO_PROFILE -> showProfilerView()
                REDIRECT_TO_MENU -> showWeeklyMenuView()
                // Goes through the presenter as a card click does, since
                // showIntermittentFastingView needs a fasting type that the redirect does not
                // carry.
                REDIRECT_TO_INTERMITTENT -> presenter.onIntermittentFastingCardClicked()
                REDIRECT_TO_MEAL -> showMealsAndArticlesView()
            }
        }

    }

    companion object {

        /**
         * Tells whether the fasting work is scheduled in WorkManager. run makes
         * IntermittentFastingWork the receiver so isIntermittentFastingWorkScheduled resolves on
         * the WorkManager, and since this inside run means that receiver, the Context has to be
         * named as this@isMyServiceRunning. As an extension inside the companion, a caller needs
         * the companion in scope to use it.
         */
        fun Context.isMyServiceRunning(): Boolean {
            return IntermittentFastingWork.run {
                val workManager = WorkManager.getInstance(this@isMyServiceRunning)
                workManager.isIntermittentFastingWorkScheduled()
            }

        }
    }
}
