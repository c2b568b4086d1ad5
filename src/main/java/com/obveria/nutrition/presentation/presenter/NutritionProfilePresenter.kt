/*
 * Runs a three-page form for editing a nutrition profile and then saves it by either creating or
 * updating it. attach copies the stored profile into the mutable editorProfile, loads physical
 * activity options on Dispatchers.IO and shows page one. onNextViewClicked then pulls the current
 * page's inputs from the view into editorProfile, validates them and starts a chain of loads that
 * ends by showing the next page. Page two needs desired balances and then preferences; page three
 * needs distributions, dish orders and then intermittent fasting types, each load launched from
 * the previous one's success branch. currentPage advances only in those success branches, so a
 * failed load or save just logs and the form stays on its page.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.NutritionProfileDataSend
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.data.dto.DesiredBalanceOpt
import com.obveria.nutrition.data.dto.DishOrder
import com.obveria.nutrition.data.dto.DistributionByIntake
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.data.dto.PhysicalActivityOpt
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.obveria.nutrition.data.dto.SelectedIntake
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
import com.obveria.nutrition.domain.model.NutritionProfile
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageOneInputValues
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageThreeInputValues
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageTwoInputValues

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The lookup and save use cases are invoked like functions inside withContext, and their results
 * are split with fold, whose first branch only prints the error.
 */
class NutritionProfilePresenter(view: NutritionProfileView,
                                executor: Executor,
                                internal val getPhysicalActivityOptions: GetPhysicalActivityOptions,
                                internal val getCountries: GetCountries,
                                internal val getDesiredBalancesOpts: GetDesiredBalancesOpts,
                                internal val getPreferencesOpts: GetPreferencesOpts,
                                internal val getDistributionsByIntakes: GetDistributionsByIntakes,
                                internal val getDishOrders: GetDishOrders,
                                internal val getIntermittentFastingTypes: GetIntermittentFastingTypes,
                                internal val createProfile: CreateProfile,
                                internal val updateProfile: UpdateProfile,
                                private val currentNutritionProfile: CurrentNutritionProfile
) : Presenter<NutritionProfilePresenter.NutritionProfileView>(
    executor, view) {

    /**
     * Page numbers must run 1 to 4 in steps of one, because onBackViewClicked moves back by
     * decrementing currentPage. MALE_OPT and VERY_LOW_OPT share the value 0, so a raw option value
     * only has meaning inside the handler that receives it.
     */
    companion object {
        const val VERY_LOW_OPT = 0
        const val FEMALE_OPT = 1
        const val MALE_OPT = 0
        const val LOW_OPT = 1
        const val MODERATE_OPT = 2
        const val HARD_OPT = 3
        const val VERY_HARD_OPT = 4
        const val PAGE_ONE = 1
        const val PAGE_TWO = 2
        const val PAGE_THREE = 3
        const val PAGE_FOUR = 4
    }

    /**
     * These lists are set only in the success branches of the load chain, so reading one before
     * its load has succeeded throws UninitializedPropertyAccessException.
     */
    private lateinit var desiredBalancesOpts: List<DesiredBalanceOpt>
    private lateinit var preferenceOpts: List<PreferenceOpt>
    private lateinit var distributionsByIntakes: List<DistributionByIntake>
    private lateinit var dishOrders: List<DishOrder>
    /**
     * Tracks which page the user is on and picks the branch in onNextViewClicked and
     * onBackViewClicked; it changes only after a load or save succeeds, or on back navigation.
     */
    private var currentPage: Int = PAGE_ONE

    /**
     * Working copy that collects the user's edits across pages; it is written back to
     * currentNutritionProfile.value only after a successful create or update.
     */
    internal var editorProfile = EditorProfile()

     override fun attach() {
        // A null userId becomes an empty string, and userName and userSurnames below are handled
        // the same way.
        editorProfile.userId = currentNutritionProfile.userId ?: ""
        editorProfile.gender = currentNutritionProfile.value.gender
        editorProfile.dateOfBirth = currentNutritionProfile.value.dateOfBirth
        editorProfile.height = currentNutritionProfile.value.height
        editorProfile.weight = currentNutritionProfile.value.weight
        editorProfile.physicalIntensityId = currentNutritionProfile.value.physicalIntensityId
        editorProfile.desiredBalanceId = currentNutritionProfile.value.desiredBalanceId
        // toMutableList builds a new list, so adding or removing preferences here does not change
        // the stored profile's list; countryIds below is copied the same way.
        editorProfile.preferenceIds = currentNutritionProfile.value.preferenceIds.toMutableList()
        editorProfile.distributionByIntakeId = currentNutritionProfile.value.distributionByIntakeId
        editorProfile.selectedIntakes = currentNutritionProfile.value.selectedIntakes
        editorProfile.memberId = currentNutritionProfile.value.memberId
        editorProfile.clientId = currentNutritionProfile.value.clientId
        editorProfile.userName = currentNutritionProfile.value.userName ?: ""
        editorProfile.userSurnames = currentNutritionProfile.value.userSurnames ?: ""
        editorProfile.countryIds = currentNutritionProfile.value.countryIds.toMutableList()
        editorProfile.excludedAlimentIds = currentNutritionProfile.value.excludedAlimentIds
        editorProfile.dietId = currentNutritionProfile.value.dietId
        editorProfile.dailyKcal = currentNutritionProfile.value.dailyKcal
        editorProfile.targetWeight = currentNutritionProfile.value.targetWeight
        editorProfile.trainingId = currentNutritionProfile.value.trainingId

        // The lookup runs on Dispatchers.IO and the fold branches run back in the presenter's
        // scope. If the load fails, the error is only printed and page one is never shown.
        scope.launch {
            withContext(Dispatchers.IO) {
                getPhysicalActivityOptions()
            }.fold({
                println("Debug: Error getting physical activity options: Error: $it")
            }, { physicalActivityOptions: List<PhysicalActivityOpt> ->
                val dynamicCheckBoxItems: MutableList<DynamicCheckBoxSelectorView.DynamicCheckBoxItem> =
                    mutableListOf()
                // Each option becomes one checkbox item carrying its id and name, in the order the
                // options came back.
                physicalActivityOptions.forEach {
                    dynamicCheckBoxItems.add(
                        DynamicCheckBoxSelectorView.DynamicCheckBoxItem(
                            it.id,
                            it.name
                        )
                    )
                }
                // Page one is filled from the stored profile; at this point those values match
                // editorProfile, because it was copied just above.
                view.showPageOne(
                    currentNutritionProfile.value.gender,
                    currentNutritionProfile.value.dateOfBirth,
                    currentNutritionProfile.value.height,
                    currentNutritionProfile.value.weight,
                    currentNutritionProfile.value.physicalIntensityId,
                    dynamicCheckBoxItems,
                )
            })
        }
    }

    /**
     * Option 0 sets "Male" and option 1 sets "Female"; any other value leaves gender unchanged.
     */
    fun onGenderItemChecked(option: Int) {
        when (option) {
            MALE_OPT -> editorProfile.gender = "Male"
            FEMALE_OPT -> editorProfile.gender = "Female"
        }
    }

    /**
     * There is no branch for PAGE_FOUR, so pressing next after a successful save does nothing.
     */
    fun onNextViewClicked() {
        when (currentPage) {
            PAGE_ONE -> {
                // A null result skips the copy, and the validation below then runs on whatever
                // editorProfile already held, such as the values copied in attach.
                val currentInputValues = view.getPageOneCurrentInputValues()
                currentInputValues?.let {
                    editorProfile.gender = it.gender
                    editorProfile.dateOfBirth = it.dob
                    editorProfile.height = it.height
                    editorProfile.weight = it.weight
                    editorProfile.physicalIntensityId = it.physicalIntensityId
                }
                // For example, a height of 0 or an empty date of birth fails the check, shows the
                // complete-all-inputs message and stays on page one without loading anything.
                if (editorProfile.isPageOneDataCompletedByUser()) {
                    tryGetDesiredBalancesOpts()
                } else {
                    view.showCompleteAllInputsFormMessage()
                }
            }
            PAGE_TWO -> {
                val pageTwoInputValues = view.getPageTwoCurrentInputValues()
                // The preferences and desired balance are stored before validation, so they are
                // kept even when validation fails and the page stays open.
                editorProfile.preferenceIds = pageTwoInputValues.preferenceIds.toMutableList()
                editorProfile.desiredBalanceId = pageTwoInputValues.desiredBalanceId
                if (editorProfile.isPageTwoCompletedByUser()) {
                    // The warning is shown when preference ids 1 and 2 are both selected; in that
                    // case no data for page three is loaded.
                    if (!editorProfile.isVeganAndVegetarianOptionsSelectedAtSameTime()) {
                        tryGetDistributionsByIntakes()
                    } else {
                        view.showVeganAndVegetarianWarning()

                    }
                } else {
                    view.showCompleteAllInputsFormMessage()
                }
            }
            PAGE_THREE -> {
                val pageThreeInputValues = view.getPageThreeCurrentInputValues()
                editorProfile.distributionByIntakeId = pageThreeInputValues.distributionByIntakeId
                // The selected intakes and the fasting choice are copied before the check, so the
                // dish check in isPageThreeCompletedByUser judges what the user entered.
                editorProfile.selectedIntakes = pageThreeInputValues.selectedIntakes
                editorProfile.intermittentFasting = pageThreeInputValues.intermittentFasting
                if (editorProfile.isPageThreeCompletedByUser()) {
                    // The first launch flag picks create over update; tryCreateProfile clears it
                    // on success, so later submissions go through tryUpdateProfile.
                    if (currentNutritionProfile.isFirstLaunch) {
                        tryCreateProfile()
                    } else {
                        tryUpdateProfile()
                    }
                } else {
                    view.showCompleteAllInputsFormMessage()
                }
            }
        }

    }

    /**
     * First step of the page-two chain. The loaded balances are kept in a field because
     * showPageTwo needs them together with the preferences loaded in the next step.
     */
    private fun tryGetDesiredBalancesOpts() {
        scope.launch {
            withContext(Dispatchers.IO) {
                getDesiredBalancesOpts()
            }.fold({
                println("Debug: Error getting desired balances: ERROR: $it")
            }, { it: List<DesiredBalanceOpt> ->
                desiredBalancesOpts = it
                // Launched only after the balances are stored, so desiredBalancesOpts is always
                // set when tryGetPreferencesOpts reaches its success branch.
                tryGetPreferencesOpts()
            })
        }
    }

    private fun tryGetPreferencesOpts() {
        scope.launch {
            withContext(Dispatchers.IO) {
                getPreferencesOpts()
            }.fold({
                println("Debug: Error getting desired balances: ERROR: $it")
            }, { it: List<PreferenceOpt> ->
                preferenceOpts = it
                view.setPageTwoIndicatorChecked()
                view.showPageTwo(
                    desiredBalancesOpts,
                    it,
                    editorProfile.desiredBalanceId,
                    editorProfile.preferenceIds
                )
                // The page counter changes only after page two is on screen. A failed load leaves
                // it on PAGE_ONE, so pressing next again retries the whole chain.
                currentPage = PAGE_TWO
            })
        }
    }

    /**
     * First step of the page-three chain: distributions, then dish orders, then fasting types,
     * each started from the previous step's success branch.
     */
    private fun tryGetDistributionsByIntakes() {
        scope.launch {
            withContext(Dispatchers.IO) {
                getDistributionsByIntakes()
            }.fold({
                println("Debug: Error getting desired balances: ERROR: $it")
            }, { it: List<DistributionByIntake> ->
                distributionsByIntakes = it
                tryGetDishOrders()
            })
        }
    }

    private fun tryGetDishOrders() {
        scope.launch {
            withContext(Dispatchers.IO) {
                getDishOrders()
            }.fold({
                println("Debug: Error getting desired balances: ERROR: $it")
            }, { it: List<DishOrder> ->
                dishOrders = it
                tryGetIntermittentFastingTypes()
            })
        }
    }

    /**
     * The fasting types are not stored in a field; they go straight to showPageThree along with
     * the two lists loaded earlier in the chain.
     */
    private fun tryGetIntermittentFastingTypes() {
        scope.launch {
            withContext(Dispatchers.IO) {
                getIntermittentFastingTypes()
            }.fold({
                println("Debug: Error getting intermittent fasting types")
            }, { it: List<IntermittentFasting> ->
                view.showPageThree(
                    distributionsByIntakes,
                    dishOrders,
                    editorProfile.distributionByIntakeId,
                    editorProfile.selectedIntakes,
                    it
                )
                view.setPageThreeIndicatorChecked()
                // The page counter is set last, after the view has shown page three and checked
                // its indicator.
                currentPage = PAGE_THREE
            })
        }
    }

    /**
     * Sends the payload built from editorProfile; on failure the message is only printed, and the
     * first launch flag and the stored profile stay unchanged.
     */
    private fun tryCreateProfile() {
        scope.launch {
            withContext(Dispatchers.IO) {
                createProfile(CreateProfile.Params(NutritionProfileDataSend(editorProfile).getProfileToSend()))
            }.fold({
                println("Debug: Error updating nutrition profile: Error: ${it.message}")
            }, {
                // Clearing the flag makes any later submission in this flow call tryUpdateProfile.
                currentNutritionProfile.isFirstLaunch = false
                view.hideIndicatorsView()
                view.showGeneratingMenuView()
                view.closeView()
                currentPage = PAGE_FOUR
                // The stored profile is replaced only here, after a successful save;
                // toNutritionProfile turns the integer fasting choice into its text form.
                currentNutritionProfile.value = editorProfile.toNutritionProfile()
            })
        }
    }

    private fun tryUpdateProfile() {
        // The generate-menu view is shown and the page is set to four once the request succeeds.
        // If it fails, the error is only logged, the form stays on its page and the current
        // profile value is not replaced.
        scope.launch {
            withContext(Dispatchers.IO) {
                updateProfile(UpdateProfile.Params(NutritionProfileDataSend(editorProfile).getProfileToSend()))
            }.fold({
                println("Debug: Error updating nutrition profile: Error: ${it.message}")
            }, {
                // The view receives the live editorProfile itself, not a snapshot of it.
                view.showGenerateMenuView(editorProfile)
                currentPage = PAGE_FOUR
                currentNutritionProfile.value = editorProfile.toNutritionProfile()
            })
        }
    }

    fun onBackViewClicked() {
        // On page one there is no earlier page, and page four follows a completed save, so both
        // close the view instead of stepping back.
        if (currentPage == PAGE_ONE || currentPage == PAGE_FOUR) {
            view.closeView()
            return
        }
        view.showPreviousPage()
        // Decrementing relies on consecutive page numbers. For example, from PAGE_THREE the
        // counter drops to 2, which checks indicator two and shows the two-button layout.
        currentPage--
        when (currentPage) {
            PAGE_ONE -> {
                view.setPageOneIndicatorChecked()
                view.showOneBottomButtonConfigurationView()
            }
            PAGE_TWO -> {
                view.setPageTwoIndicatorChecked()
                view.showBottomButtonsConfigurationView()
            }
            PAGE_THREE -> {
                view.showAlternativeBottomButtonsConfigurationView()
            }
        }
    }

    fun onDoBViewClicked() {
        view.showCalendarSelectorView()
    }

    /**
     * Builds the date without zero padding; for example 1990, 3 and 7 become "1990-3-7". The text
     * only goes to the view, and editorProfile picks it up from page one's inputs on the next
     * press.
     */
    fun onDoBChanged(year: Int, month: Int, dayOfMonth: Int) {
        view.updateDateOfBirthView("$year-$month-$dayOfMonth")
    }

    fun onUnderstoodViewClicked() {
        view.closeView()
    }

    fun onDailyActivityInfoIconClicked() {
        view.showDailyActivityInfoDialog()
    }

    /**
     * Keeps at most one country; for example [5] becomes [7] when 7 is selected. Clearing first
     * makes a new selection replace the old one instead of adding to it.
     */
    fun onCountrySelectorItemSelected(countryId: Long) {
        if (editorProfile.countryIds.isNotEmpty()) {
            editorProfile.countryIds.clear()
        }
        editorProfile.countryIds.add(countryId)
    }

    fun pageTwoViewCreated() {
        setPageTwoUserSelections()
    }

    /**
     * Restores the saved dish choices on page three. Which list positions count as breakfast and
     * dinner depends on how many intakes there are: 2 uses 0 and 1, 3 uses 1 and 2, 4 uses 1 and
     * 3, and 5 uses 3 and 4. Any other count selects nothing.
     */
    fun pageThreeViewCreated() {
        if (editorProfile.selectedIntakes.isNotEmpty()) {
            when (editorProfile.selectedIntakes.size) {
                2 -> {
                    editorProfile.selectedIntakes[0].Dishes.forEach { view.setBreakfastDishesPreferencesItemSelected(it) }
                    editorProfile.selectedIntakes[1].Dishes.forEach { view.setDinnerDishesPreferencesItemSelected(it) }
                }
                3 -> {
                    editorProfile.selectedIntakes[1].Dishes.forEach { view.setBreakfastDishesPreferencesItemSelected(it) }
                    editorProfile.selectedIntakes[2].Dishes.forEach { view.setDinnerDishesPreferencesItemSelected(it) }
                }
                4 -> {
                    editorProfile.selectedIntakes[1].Dishes.forEach { view.setBreakfastDishesPreferencesItemSelected(it) }
                    editorProfile.selectedIntakes[3].Dishes.forEach { view.setDinnerDishesPreferencesItemSelected(it) }
                }
                5 -> {
                    editorProfile.selectedIntakes[3].Dishes.forEach { view.setBreakfastDishesPreferencesItemSelected(it) }
                    editorProfile.selectedIntakes[4].Dishes.forEach { view.setDinnerDishesPreferencesItemSelected(it) }
                }
            }
        }
    }

    /**
     * Reads preferenceOpts, so it may run only after tryGetPreferencesOpts has succeeded. It
     * restores the saved selections on page two and decides which preference sections are visible.
     */
    private fun setPageTwoUserSelections() {
        var nutritionPreferenceVisible = false
        var allergenPreferenceVisible = false
        // A desiredBalanceId of 0 means no balance is chosen, the same rule
        // isPageTwoCompletedByUser uses.
        if (editorProfile.desiredBalanceId != 0L) {
            view.setDesiredBalanceItemSelected(editorProfile.desiredBalanceId)
        }
        if (editorProfile.preferenceIds.isNotEmpty()) {
            // Each saved id is checked against every option, and both type and id must match. An
            // id with no matching option, or whose option has another type, selects nothing.
            editorProfile.preferenceIds.forEach { preferenceId ->
                for (i in preferenceOpts.indices) {
                    // Options of type "Principles" and "Intollerance" both go to the nutrition
                    // selector; only "Allergen" goes to the allergen selector.
                    if (preferenceOpts[i].type == "Principles" && preferenceOpts[i].id == preferenceId) {
                        view.setNutritionPreferencesItemSelected(preferenceId)
                        view.showNutritionPreferencesView()
                        nutritionPreferenceVisible = true
                    } else if (preferenceOpts[i].type == "Intollerance" && preferenceOpts[i].id == preferenceId) {
                        view.setNutritionPreferencesItemSelected(preferenceId)
                        view.showNutritionPreferencesView()
                        nutritionPreferenceVisible = true
                    }
                    if (preferenceOpts[i].type == "Allergen" && preferenceOpts[i].id == preferenceId) {
                        view.setAllergenPreferencesItemSelected(preferenceId)
                        view.showAllergenPreferencesView()
                        allergenPreferenceVisible = true
                    }
                }
            }
            // The final visibility is settled here from the flags, so a section with no matching
            // id is hidden even if it was shown before.
            if (nutritionPreferenceVisible) {
                view.showNutritionPreferencesView()
            } else {
                view.hideNutritionPreferencesView()
            }
            if (allergenPreferenceVisible) {
                view.showAllergenPreferencesView()
            } else {
                view.hideAllergenPreferencesView()
            }
        } else {
            // With no saved preferences, both sections start hidden.
            view.hideNutritionPreferencesView()
            view.hideAllergenPreferencesView()
        }
    }

    override fun detach() {}

    /**
     * Contract the presenter drives: the get methods pull the user's current input, and the show,
     * hide and set methods render pages, selections and navigation state.
     */
    interface NutritionProfileView : Presenter.View {
        fun showPageOne(
            gender: String,
            dob: String,
            height: Int,
            weight: Int,
            physicalIntensityId: Long,
            physicalActivityOptions: List<DynamicCheckBoxSelectorView.DynamicCheckBoxItem>
        )

        /**
         * A null result makes onNextViewClicked keep the previous page-one values in
         * editorProfile.
         */
        fun getPageOneCurrentInputValues(): PersonalProfilePageOneInputValues?
        fun updateDateOfBirthView(dob: String)
        fun setPageOneIndicatorChecked()
        fun setPageTwoIndicatorChecked()
        fun setPageThreeIndicatorChecked()
        fun showPageTwo(
            desiredBalancesOpts: List<DesiredBalanceOpt>,
            preferencesOpts: List<PreferenceOpt>,
            desiredBalanceId: Long,
            preferenceIds: List<Long>
        )

        fun showPageThree(
            distributionsByIntakes: List<DistributionByIntake>,
            dishOrders: List<DishOrder>,
            distributionByIntakeId: Long,
            selectedIntakes: List<SelectedIntake>,
            intermittentFastingTypes: List<IntermittentFasting>
        )

        fun showCalendarSelectorView()
        fun getPageTwoCurrentInputValues(): PersonalProfilePageTwoInputValues
        fun getPageThreeCurrentInputValues(): PersonalProfilePageThreeInputValues
        fun showVeganAndVegetarianWarning()
        fun showOneBottomButtonConfigurationView()
        fun showBottomButtonsConfigurationView()
        fun showAlternativeBottomButtonsConfigurationView()
        fun showPreviousPage()
        fun closeView()
        fun showDailyActivityInfoDialog()
        fun showHydrationView()
        fun showCompleteAllInputsFormMessage()
        fun hideIndicatorsView()
        fun hideAllergenPreferencesView()
        fun hideNutritionPreferencesView()
        fun hideBottomButtonsConfigurationView()
        fun setDesiredBalanceItemSelected(desiredBalanceId: Long)
        fun setNutritionPreferencesItemSelected(prefId: Long)
        fun setAllergenPreferencesItemSelected(prefId: Long)
        fun showAllergenPreferencesView()
        fun showNutritionPreferencesView()
        fun setBreakfastDishesPreferencesItemSelected(dishId: Long)
        fun setDinnerDishesPreferencesItemSelected(dishId: Long)
        fun showGeneratingMenuView()
        fun showGenerateMenuView(editorProfile: EditorProfile)
    }

    /**
     * Serializable with kotlinx.serialization. The SerialName keys are what the serialized form
     * uses, so distributionByIntakeId is written as "DistributionById", countryIds as "CountryId"
     * and intermittentFasting as "IntermittentFastingId". dietId defaults to 1, while every other
     * number defaults to 0 and every string to empty.
     */
    @Serializable
    data class EditorProfile(
        @SerialName("UserId")
        var userId: String = "",
        @SerialName("MemberId")
        var memberId: String = "",
        @SerialName("ClientId")
        var clientId: Long = 0,
        @SerialName("UserName")
        var userName: String = "",
        @SerialName("UserSurnames")
        var userSurnames: String = "",
        @SerialName("DateOfBirth")
        var dateOfBirth: String = "",
        @SerialName("Gender")
        var gender: String = "",
        @SerialName("PhysicalIntensityId")
        var physicalIntensityId: Long = 0,
        @SerialName("DailyKcal")
        var dailyKcal: Int = 0,
        @SerialName("TargetWeight")
        var targetWeight: Int = 0,
        @SerialName("Weight")
        var weight: Int = 0,
        @SerialName("Height")
        var height: Int = 0,
        @SerialName("DesiredBalanceId")
        var desiredBalanceId: Long = 0,
        @SerialName("TrainingId")
        var trainingId: Long = 0,
        @SerialName("DietId")
        var dietId: Int = 1,
        @SerialName("DistributionById")
        var distributionByIntakeId: Long = 0,
        @SerialName("SelectedIntakes")
        var selectedIntakes: List<SelectedIntake> = emptyList(),
        @SerialName("CountryId")
        var countryIds: MutableList<Long> = mutableListOf(),
        @SerialName("PreferenceIds")
        var preferenceIds: MutableList<Long> = mutableListOf(),
        @SerialName("ExcludeAlimentIds")
        var excludedAlimentIds: List<Long> = emptyList(),
        @SerialName("ChangedAt")
        @Suppress("unused")
        val changedAt: String = "",
        @SerialName("CreatedAt")
        @Suppress("unused")
        val createdAt: String = "",
        @SerialName("IntermittentFastingId")
        var intermittentFasting: Int = 0
    ) {
        // The arguments are positional up to createdAt, so their order must match the
        // NutritionProfile constructor. The integer fasting choice becomes text: 2 gives "14/10",
        // 3 gives "16/8", and anything else, including the default 0, gives "12/12".
        fun toNutritionProfile(): NutritionProfile {
            return NutritionProfile(
                userId,
                memberId,
                clientId,
                userName,
                userSurnames,
                dateOfBirth,
                gender,
                physicalIntensityId,
                dailyKcal,
                targetWeight,
                weight,
                height,
                desiredBalanceId,
                trainingId,
                dietId,
                distributionByIntakeId,
                selectedIntakes,
                countryIds,
                preferenceIds,
                excludedAlimentIds,
                changedAt,
                createdAt,
                intermittentFasting = if (intermittentFasting == 2) {
                    "14/10"
                } else if (intermittentFasting == 3) {
                    "16/8"
                } else {
                    "12/12"
                }
            )
        }

        // Date of birth, height, weight and gender are all required; physicalIntensityId is not
        // part of this check.
        fun isPageOneDataCompletedByUser(): Boolean {
            return dateOfBirth.isNotEmpty() && height != 0 && weight != 0 && gender.isNotEmpty()
        }

        // Only the desired balance is required; an empty preference list still passes.
        fun isPageTwoCompletedByUser(): Boolean {
            return desiredBalanceId != 0L
        }

        // True only when ids 1 and 2 are both in the list; for example [1, 5, 2] gives true and
        // [1, 5] gives false.
        fun isVeganAndVegetarianOptionsSelectedAtSameTime(): Boolean {
            return preferenceIds.contains(1L) && preferenceIds.contains(2L)
        }

        // Every intake needs at least one dish, and the loop returns false at the first empty one.
        // An empty intake list passes, because the loop never runs.
        fun isPageThreeCompletedByUser(): Boolean {
            selectedIntakes.forEach {
                if (it.Dishes.isEmpty()) {
                    return false
                }
            }
            return true
        }
    }
}
