/*
 * Runs a three-page nutrition profile form, then a hydration message, inside a single fragment
 * container, with every step decided by NutritionProfilePresenter through the NutritionProfileView
 * callbacks this activity implements. Back and Next clicks go to the presenter. The presenter then
 * calls back to swap pages, change the bottom buttons and step indicators, or read and update the
 * visible page. Each page is added under a fixed tag that doubles as its back stack name, and
 * later lookups by that tag reach the page's fragment. The presenter is created lazily on first
 * use, which is the attach() call at the end of onCreate.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.datasource.IARNutritionProfileDataSource
import com.obveria.nutrition.data.dto.DesiredBalanceOpt
import com.obveria.nutrition.data.dto.DishOrder
import com.obveria.nutrition.data.dto.DistributionByIntake
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.obveria.nutrition.data.dto.SelectedIntake
import com.obveria.nutrition.databinding.ActivityNutritionProfileBinding
import com.obveria.nutrition.domain.interactor.CreateProfile
import com.obveria.nutrition.domain.interactor.GetCountries
import com.obveria.nutrition.domain.interactor.GetDesiredBalancesOpts
import com.obveria.nutrition.domain.interactor.GetDishOrders
import com.obveria.nutrition.domain.interactor.GetDistributionsByIntakes
import com.obveria.nutrition.domain.interactor.GetIntermittentFastingTypes
import com.obveria.nutrition.domain.interactor.GetPhysicalActivityOptions
import com.obveria.nutrition.domain.interactor.GetPreferencesOpts
import com.obveria.nutrition.domain.interactor.UpdateProfile
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter.EditorProfile
import com.obveria.nutrition.presentation.ui.custom.DailyActivityInfoDialog
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView.DynamicCheckBoxItem
import com.obveria.nutrition.presentation.ui.custom.PremiumWarningDialog
import com.obveria.nutrition.presentation.ui.fragment.GenerateMenuFragment
import com.obveria.nutrition.presentation.ui.fragment.HydrationMessageFragment
import com.obveria.nutrition.presentation.ui.fragment.NutritionProfileOneFragment
import com.obveria.nutrition.presentation.ui.fragment.NutritionProfileThreeFragment
import com.obveria.nutrition.presentation.ui.fragment.NutritionProfileTwoFragment
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageOneInputValues
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageThreeInputValues
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageTwoInputValues
import com.ralleno.shared.data.repository.getAppColorInt

/**
 * Holds no form data of its own: reads return the tagged page fragment's current inputs, and
 * updates are forwarded to that fragment only while it is visible.
 */
class NutritionProfileActivity : AppCompatActivity(), NutritionProfilePresenter.NutritionProfileView {


    /**
     * Assigned in onCreate before attach(), so presenter callbacks that touch the views find it
     * initialised; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityNutritionProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages and the generate-menu sheet are built with this activity's presenter, which
        // the system can't hand back when it rebuilds them; so none is restored, and attach()
        // below shows the form again from page one.
        super.onCreate(null)

        // Inflating and setting the content view must come before attach() at the end of this
        // method, because the page callbacks need binding and R.id.fragmentContainer to exist.
        binding = ActivityNutritionProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tints the Next button with the colour from getAppColorInt, the same value used for
        // checked step indicators below.
        binding.viewNext.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())

        // The click lambdas read presenter only when they run, so by then attach() has already
        // created it.
        binding.viewNext.setOnClickListener {
            presenter.onNextViewClicked()
        }

        binding.viewBack.setOnClickListener {
            presenter.onBackViewClicked()
        }

        // This is the first access to the lazy presenter, so the whole use-case graph is built
        // here.
        presenter.attach()
    }

    /**
     * Does not call super, so system Back never finishes the activity directly; the presenter
     * chooses between popping a page and closing.
     */
    override fun onBackPressed() {
        presenter.onBackViewClicked()
    }

    override fun showPageOne(
        gender: String,
        dob: String,
        height: Int,
        weight: Int,
        physicalIntensityId: Long,
        physicalActivityOptions: List<DynamicCheckBoxItem>
    ) {
        // Marks step one as current before the page transaction is even scheduled.
        setPageOneIndicatorChecked()

        try {
            // toMutableList always returns a new list, so the fragment gets its own mutable copy
            // rather than the caller's list.
            val fragment = NutritionProfileOneFragment.newInstance(
                presenter,
                gender,
                dob,
                height,
                weight,
                physicalIntensityId,
                physicalActivityOptions.toMutableList()
            )

            // Only this page is made the primary navigation fragment. commit schedules the
            // replace, so findFragmentByTag sees "Page_One" only after the main thread has run it.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    fragment,
                    "Page_One"
                )
                .setPrimaryNavigationFragment(fragment)
                .addToBackStack("Page_One")
                .commit()
            // Passing false hides Back and leaves the Next label unchanged.
            setTwoBottomButtonsConfiguration(false)
        } catch (e: Throwable) {
            // Failures while showing the first page are ignored
        }
    }

    /**
     * Returns null when no "Page_One" fragment exists or the tagged fragment is not a
     * NutritionProfileOneFragment. A page that was replaced but is still kept by the back stack is
     * read as well.
     */
    override fun getPageOneCurrentInputValues(): PersonalProfilePageOneInputValues? {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_One"
        )

        if (fragment != null && fragment.isVisible) {
            return (fragment as NutritionProfileOneFragment).getInputValues()
        }

        // Reached when the page is absent or hidden; the safe cast turns a missing fragment into
        // null instead of an exception.
        return (fragment as? NutritionProfileOneFragment)?.getInputValues()
    }

    /**
     * Replaces page one in the container. The earlier transaction stays on the back stack, so
     * popping it brings page one back.
     */
    override fun showPageTwo(
        desiredBalancesOpts: List<DesiredBalanceOpt>,
        preferencesOpts: List<PreferenceOpt>,
        desiredBalanceId: Long,
        preferenceIds: List<Long>
    ) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                NutritionProfileTwoFragment.newInstance(
                    presenter,
                    desiredBalancesOpts,
                    preferencesOpts,
                    desiredBalanceId,
                    preferenceIds
                ),
                "Page_Two"
            )
            .addToBackStack("Page_Two")
            .commit()

        // Back stays hidden until the presenter calls showBottomButtonsConfigurationView.
        setTwoBottomButtonsConfiguration(false)
    }

    /**
     * Callers must only ask after "Page_Two" has been added: both branches cast without a null
     * check, so a missing tag fails the cast.
     */
    override fun getPageTwoCurrentInputValues(): PersonalProfilePageTwoInputValues {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            return (fragment as NutritionProfileTwoFragment).getInputValues()
        }

        // Reads the inputs even when the page is hidden, for example after page three has replaced
        // it but it is still on the back stack.
        return (fragment as NutritionProfileTwoFragment).getInputValues()
    }

    /**
     * true shows Back and sets the Next label to next_button_title; false only hides Back.
     */
    private fun setTwoBottomButtonsConfiguration(enable: Boolean = true) {
        if (enable) {
            binding.viewBack.visibility = VISIBLE
            binding.viewNext.text = getString(R.string.next_button_title)
        } else {
            binding.viewBack.visibility = GONE
        }
    }

    /**
     * The last page gets its own CurrentNutritionProfile from getInstance and a new
     * ProfileRepositoryImp, besides the presenter.
     */
    override fun showPageThree(
        distributionsByIntakes: List<DistributionByIntake>,
        dishOrders: List<DishOrder>,
        distributionByIntakeId: Long,
        selectedIntakes: List<SelectedIntake>,
        intermittentFastingTypes: List<IntermittentFasting>
    ) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                NutritionProfileThreeFragment.newInstance(
                    presenter,
                    CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this)),
                    distributionsByIntakes,
                    dishOrders,
                    distributionByIntakeId,
                    selectedIntakes,
                    intermittentFastingTypes
                ),
                "Page_Three"
            )
            .addToBackStack("Page_Three")
            .commit()

        // Hides Back; the send label is set only when the presenter calls
        // showAlternativeBottomButtonsConfigurationView.
        setTwoBottomButtonsAlternativeConfiguration(false)
    }

    /**
     * Like page two, this expects "Page_Three" to exist. The value it returns always comes from
     * the final cast.
     */
    override fun getPageThreeCurrentInputValues(): PersonalProfilePageThreeInputValues {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Three"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileThreeFragment).getInputValues()
        }

        return (fragment as NutritionProfileThreeFragment).getInputValues()
    }

    /**
     * Same as setTwoBottomButtonsConfiguration, except that true labels the main button with
     * button_send_title.
     */
    private fun setTwoBottomButtonsAlternativeConfiguration(enable: Boolean = true) {
        if (enable) {
            binding.viewBack.visibility = VISIBLE
            binding.viewNext.text = getString(R.string.button_send_title)
        } else {
            binding.viewBack.visibility = GONE
        }
    }

    /**
     * The hydration page is stacked on top of the form pages like any other page, under the tag
     * "Page_Four".
     */
    override fun showHydrationView() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                HydrationMessageFragment.newInstance(presenter),
                "Page_Four"
            )
            .addToBackStack("Page_Four")
            .commit()

        // Hides the whole button bar, Back and Next together.
        hideBottomButtonsView()
    }

    /**
     * No method in this activity makes buttonsContainer visible again, so once hidden it stays
     * hidden for this activity instance.
     */
    private fun hideBottomButtonsView() {
        binding.buttonsContainer.visibility = GONE
    }

    /**
     * The activity that started this one receives result code 101 in its result callback before
     * this one finishes.
     */
    override fun closeView() {
        setResult(101)
        finish()
    }

    override fun showProgressView() {

    }

    override fun hideProgressView() {

    }

    /**
     * Pops the most recent page transaction asynchronously, so the container shows the page that
     * was replaced before it.
     */
    override fun showPreviousPage() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Shows Back and restores the next_button_title label, for example after returning from page
     * three, whose label was the send title.
     */
    override fun showBottomButtonsConfigurationView() {
        setTwoBottomButtonsConfiguration(true)
    }

    /**
     * Shows Back and switches the main button to button_send_title.
     */
    override fun showAlternativeBottomButtonsConfigurationView() {
        setTwoBottomButtonsAlternativeConfiguration(true)
    }

    /**
     * Leaves Next visible and its label as it was.
     */
    override fun showOneBottomButtonConfigurationView() {
        binding.viewBack.visibility = GONE
    }

    /**
     * Goes through the same container hiding as the hydration page.
     */
    override fun hideBottomButtonsConfigurationView() {
        hideBottomButtonsView()
    }

    /**
     * Does nothing unless page one is the visible page; the page-one and page-two forwarders below
     * follow the same rule.
     */
    override fun showCalendarSelectorView() {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_One"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileOneFragment).showCalendarSelectorView()
        }
    }

    /**
     * Each call shows a new DailyActivityInfoDialog instance.
     */
    override fun showDailyActivityInfoDialog() {
        val helpDialog = DailyActivityInfoDialog()
        helpDialog.show(supportFragmentManager, "Help Dialog")
    }

    /**
     * For example, after a date is picked the presenter passes the formatted string here, and page
     * one refreshes its field.
     */
    override fun updateDateOfBirthView(dob: String) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_One"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileOneFragment).refreshDataOfBirthView(dob)
        }
    }

    /**
     * The page-two forwarders share one pattern: look up "Page_Two" and call it only while it is
     * visible, otherwise ignore the call.
     */
    override fun showNutritionPreferencesView() {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).showNutritionPreferencesView()
        }
    }

    override fun hideNutritionPreferencesView() {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).hideNutritionPreferencesView()
        }
    }

    /**
     * The presenter passes the chosen balance id, and page two marks that item as selected.
     */
    override fun setDesiredBalanceItemSelected(desiredBalanceId: Long) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).setDesiredBalanceItemSelected(
                desiredBalanceId
            )
        }
    }

    override fun setNutritionPreferencesItemSelected(prefId: Long) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).setNutritionPreferencesItemSelected(prefId)
        }
    }

    override fun setAllergenPreferencesItemSelected(prefId: Long) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).setAllergenPreferencesItemSelected(prefId)
        }
    }

    override fun showAllergenPreferencesView() {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).showAllergenPreferencesView()
        }
    }

    override fun hideAllergenPreferencesView() {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Two"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileTwoFragment).hideAllergenPreferencesView()
        }
    }

    /**
     * Dish selections go to "Page_Three" and, as on the other pages, are dropped when that page is
     * not visible.
     */
    override fun setBreakfastDishesPreferencesItemSelected(dishId: Long) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Three"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileThreeFragment).setBreakfastDishesPreferencesItemSelected(
                dishId
            )
        }
    }

    override fun setDinnerDishesPreferencesItemSelected(dishId: Long) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "Page_Three"
        )
        if (fragment != null && fragment.isVisible) {
            (fragment as NutritionProfileThreeFragment).setDinnerDishesPreferencesItemSelected(
                dishId
            )
        }
    }

    /**
     * Step one uses the checked drawable with the app colour; steps two and three use the
     * unchecked drawable tinted with nutrition_unchecked_button.
     */
    override fun setPageOneIndicatorChecked() {
        binding.indicatorOne.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_profile_form_bg
        )
        binding.indicatorOne.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())

        binding.indicatorTwo.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_unchecked_form_button_bg
        )
        binding.indicatorTwo.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.nutrition_unchecked_button)
        )

        binding.indicatorThree.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_unchecked_form_button_bg
        )
        binding.indicatorThree.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.nutrition_unchecked_button)
        )
    }

    /**
     * Steps one and two are checked and only step three is left unchecked.
     */
    override fun setPageTwoIndicatorChecked() {
        binding.indicatorOne.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_profile_form_bg
        )
        binding.indicatorOne.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())

        binding.indicatorTwo.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_profile_form_bg
        )
        binding.indicatorTwo.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())

        binding.indicatorThree.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_unchecked_form_button_bg
        )
        binding.indicatorThree.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.nutrition_unchecked_button)
        )
    }

    /**
     * All three steps are shown as checked, with the checked drawable and the app colour tint.
     */
    override fun setPageThreeIndicatorChecked() {
        binding.indicatorOne.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_profile_form_bg
        )
        binding.indicatorOne.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())

        binding.indicatorTwo.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_profile_form_bg
        )
        binding.indicatorTwo.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())

        binding.indicatorThree.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_profile_form_bg
        )
        binding.indicatorThree.backgroundTintList = ColorStateList.valueOf(this.getAppColorInt())
    }

    /**
     * Hides the whole step indicator row.
     */
    override fun hideIndicatorsView() {
        binding.pageIndicatorView.visibility = GONE
    }

    /**
     * Shows the menu sheet as a dialog fragment over the current page without changing the back
     * stack.
     */
    override fun showGenerateMenuView(editorProfile: EditorProfile) {
        GenerateMenuFragment.newInstance(editorProfile).show(supportFragmentManager, "")
    }

    /**
     * Starts GeneratingMenuActivity without finishing this one, so it stays underneath.
     */
    override fun showGeneratingMenuView() {
        startActivity(Intent(this, GeneratingMenuActivity::class.java))
    }

    /**
     * Uses a long toast, so the message stays on screen longer than a short one would.
     */
    override fun showCompleteAllInputsFormMessage() {
        Toast.makeText(
            this,
            getString(R.string.complete_all_form_data),
            LENGTH_LONG
        ).show()
    }

    /**
     * Shows the warning as a dialog fragment, and the presenter keeps control of the page flow.
     */
    override fun showVeganAndVegetarianWarning() {
        PremiumWarningDialog().show(supportFragmentManager, "")
    }

    /**
     * The delegate is created with the activity, but this block runs only on first access. The
     * activity is passed as the view, and as the context for each repository.
     */
    private val presenter: NutritionProfilePresenter by lazy {
        // Each use case gets its own NutritionProfileRepository, data source, ApplicationAuthToken
        // and ProfileRepositoryImp; none of these objects are shared. Most build a new
        // CurrentNutritionProfile with its constructor. GetIntermittentFastingTypes and the
        // presenter's final argument get theirs from CurrentNutritionProfile.getInstance instead.
        NutritionProfilePresenter(
            this,
            Executor(),
            GetPhysicalActivityOptions(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            GetCountries(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            GetDesiredBalancesOpts(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            GetPreferencesOpts(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            GetDistributionsByIntakes(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            GetDishOrders(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            GetIntermittentFastingTypes(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            CreateProfile(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            UpdateProfile(
                NutritionProfileRepository(
                    IARNutritionProfileDataSource(
                        ApplicationAuthToken(this),
                        CurrentNutritionProfile(this, ProfileRepositoryImp(this))
                    )
                )
            ),
            CurrentNutritionProfile.getInstance(this, ProfileRepositoryImp(this))
        )
    }

}
