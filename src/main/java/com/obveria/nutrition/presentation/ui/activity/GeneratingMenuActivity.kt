/*
 * Shows a waiting screen and then lets the user open WeeklyMenuActivity. onCreate makes sure the
 * nutrition profile has a menu time value, tints the views with the app color and attaches the
 * presenter. It then starts a four-page ViewFlipper that advances every 5 seconds and stops on its
 * last page. After 10 seconds a handler swaps the animated dots for the tappable menu view. The
 * presenter reports back through the two kcal alerts or showWeeklyMenuView, which opens the weekly
 * menu the same way a tap on the menu view does.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.ralleno.coredata.data.storage.ProfileStore
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.data.datasource.IARMenuDataSource
import com.obveria.nutrition.databinding.ActivityGeneratingMenuBinding
import com.obveria.nutrition.domain.interactor.GetWeeklyMenu
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.presenter.GeneratingMenuDialogPresenter
import com.obveria.nutrition.presentation.ui.fragment.KcalMore3000Dialog
import com.obveria.nutrition.presentation.ui.fragment.NotViableKcalDialog
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.data.repository.setAppBackgroundTint

class GeneratingMenuActivity : AppCompatActivity(), GeneratingMenuDialogPresenter.GeneratingMenuDialogView {
    private lateinit var binding: ActivityGeneratingMenuBinding

    /**
     * Created lazily by the attach() call in onCreate. It gets the profile from
     * CurrentNutritionProfile.getInstance, plus GetWeeklyMenu over MenuRepository and
     * IARMenuDataSource, with an ApplicationAuthToken built from this activity.
     */
    private val presenter: GeneratingMenuDialogPresenter by lazy {
        GeneratingMenuDialogPresenter(
            this,
            Executor(),
            CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this)),
            GetWeeklyMenu(
                MenuRepository(
                    IARMenuDataSource(
                        ApplicationAuthToken(this)
                    )
                )
            )
        )
    }

    private val currentNutritionProfile: CurrentNutritionProfile by lazy {
        CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneratingMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The setter runs only when isEmptyGeneratingMenuTimeLimit returns true, so this screen
        // leaves an existing value unchanged.
        if(currentNutritionProfile.isEmptyGeneratingMenuTimeLimit()) {
            currentNutritionProfile.setTimeAvailableMenuInMillis()
        }

        val menuView = binding.showMenuView
        menuView.setAppBackgroundTint()
        binding.animatedDotsView.apply {
            trackColor = this@GeneratingMenuActivity.getAppColorInt()
            indicatorColor = this@GeneratingMenuActivity.getAppColorInt()
        }

        // Attached once per creation of the activity, before the pages, the listener and the
        // delayed reveal below are set up.
        presenter.attach()

        binding.closeView.setOnClickListener {
            // With FLAG_ACTIVITY_CLEAR_TOP, if NutritionMenuActivity is already in the task, every
            // activity above it is closed, this one included.
            val intent = Intent(this, NutritionMenuActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        // The pages are inflated without a parent because addView makes the ViewFlipper their
        // parent. The order of the addView calls is the display order.
        val page1 = layoutInflater.inflate(R.layout.generating_menu_page_1, null, false)
        val page2 = layoutInflater.inflate(R.layout.generating_menu_page_2, null, false)
        val page3 = layoutInflater.inflate(R.layout.generating_menu_page_3, null, false)
        val page4 = layoutInflater.inflate(R.layout.generating_menu_page_4, null, false)

        val fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        val fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)

        binding.viewFlipper.apply {
            addView(page1)
            addView(page2)
            addView(page3)
            addView(page4)
            inAnimation = fadeIn
            outAnimation = fadeOut
            flipInterval = 5_000 // Cambia de página cada 5 segundos.
        }

        binding.viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // No es necesario realizar ninguna acción aquí.
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Checked each time a fade-in ends. With four pages childCount is 4, so flipping
                // stops once index 3 is shown, about 15 seconds after startFlipping (flips at 5,
                // 10 and 15 seconds).
                val isLastPage = binding.viewFlipper.displayedChild == binding.viewFlipper.childCount - 1
                if (isLastPage) {
                    binding.viewFlipper.stopFlipping()   // Detener ViewFlipper.
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // No es necesario realizar ninguna acción aquí.
            }
        })

        binding.viewFlipper.startFlipping()
        menuView.setOnClickListener {
            val intent = Intent(this, WeeklyMenuActivity::class.java)
            // The extra is added only when a limit is stored. With none, WeeklyMenuActivity gets
            // no limit key at all.
            getCurrentLimit()?.let {
                intent.putExtra("limit", getCurrentLimit())
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }

        // Looper.myLooper() is the main looper because onCreate runs on the main thread. The
        // reveal fires after 10 seconds, while the flipper is on its third page.
        Handler(Looper.myLooper()!!).postDelayed({
            menuView.visibility = View.VISIBLE
            binding.animatedDotsView.visibility = View.GONE
        }, 10_000)
    }


    private fun getCurrentLimit(): Int? {
        // The module option's day limit, which ProfileStore keeps in its encrypted store.
        // -1 stands for no stored limit. An absent key and a stored -1 both give null.
        val currentLimit = ProfileStore(this).getNutritionLimit()

        // Only -1 counts as absent. Any other value, including 0, is passed through, so a stored 7
        // returns 7.
        return if (currentLimit == -1) {
            null
        } else {
            currentLimit
        }
    }

    override fun showKcalMore3000Alert() {
        KcalMore3000Dialog().show(supportFragmentManager, "Kcal More 3000 Dialog")
    }

    override fun showNotViableKcalAlert() {
        NotViableKcalDialog().show(supportFragmentManager, "Not Viable Kcal Dialog")
    }

    /**
     * Lets the presenter open the weekly menu directly, with the same optional limit extra,
     * CLEAR_TOP flag and finish() as the menu view's click handler.
     */
    override fun showWeeklyMenuView() {
        val intent = Intent(this, WeeklyMenuActivity::class.java)
        getCurrentLimit()?.let {
            intent.putExtra("limit", getCurrentLimit())
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun showProgressView() {

    }

    override fun hideProgressView() {

    }
}
