/*
 * Builds the third page of a nutrition-profile form as a fragment. It fills four selector views
 * (intakes per day, breakfast dishes, dinner dishes and intermittent fasting) from lists passed to
 * its constructor, then restores the saved intake distribution and fasting choice. onViewCreated
 * configures the selectors in a fixed order and only then notifies the presenter. The two public
 * setters pre-select a dish by id, and getInputValues reads every selector back into a page-three
 * input object. All of these depend on the binding created in onCreateView, so they must not run
 * before the view exists.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obveria.nutrition.R
import com.obveria.nutrition.data.dto.DishOrder
import com.obveria.nutrition.data.dto.DistributionByIntake
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.data.dto.SelectedIntake
import com.obveria.nutrition.databinding.FragmentNutritionProfilePageThreeBinding
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageThreeInputValues
import kotlin.jvm.JvmStatic

class NutritionProfileThreeFragment(
    private val presenter: NutritionProfilePresenter,
    private val currentNutritionProfile: CurrentNutritionProfile,
    private val distributionsByIntakes: List<DistributionByIntake>,
    private val dishOrders: List<DishOrder>,
    private val distributionByIntakeId: Long,
    private val selectedIntakes: List<SelectedIntake>,
    private val intermittentFastingTypes: List<IntermittentFasting>
    ) : Fragment() {

    companion object {

        const val TAG = "Page_Three"

        /**
         * Forwards every argument unchanged to the constructor, in the same order.
         */
        @JvmStatic
        fun newInstance(presenter: NutritionProfilePresenter,
                        currentNutritionProfile: CurrentNutritionProfile,
                        distributionsByIntakes: List<DistributionByIntake>,
                        dishOrders: List<DishOrder>,
                        distributionByIntakeId: Long,
                        selectedIntakes: List<SelectedIntake>,
                        intermittentFastingTypes: List<IntermittentFasting>
        ) =
            NutritionProfileThreeFragment(
                presenter, currentNutritionProfile, distributionsByIntakes, dishOrders, distributionByIntakeId, selectedIntakes, intermittentFastingTypes)
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNutritionProfilePageThreeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent container; the root returned here becomes the fragment's view.
        binding = FragmentNutritionProfilePageThreeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureIntakesByDaySelector()
        configureBreakfastDishesSelector()
        configureDinnerDishesSelector()
        configureIntermittentFastingSelector()
        // The selectors are configured first, so they already hold their options when the
        // presenter is told the page exists.
        presenter.pageThreeViewCreated()
    }

    /**
     * Each distribution becomes a checkbox item keyed by its id, so the selector's current
     * selection later yields that id for getInputValues.
     */
    private fun configureIntakesByDaySelector(){
        val listItems = arrayListOf<DynamicCheckBoxSelectorView.DynamicCheckBoxItem>()
        distributionsByIntakes.map { intake->
            listItems.add(DynamicCheckBoxSelectorView.DynamicCheckBoxItem(intake.id, intake.name))
        }
        binding.intakesByDaySelectorView.hideIcon()
        binding.intakesByDaySelectorView.setTitle(getString(R.string.intakes_by_day_question))
        binding.intakesByDaySelectorView.loadElements(listItems)

        // An id of 0 means no saved distribution, so nothing is pre-checked.
        if (distributionByIntakeId != 0L){
            binding.intakesByDaySelectorView.setCurrentSelection(distributionByIntakeId)
        }
    }

    /**
     * Loads the dish options straight from dishOrders with no preselection; a saved choice arrives
     * later through setBreakfastDishesPreferencesItemSelected.
     */
    private fun configureBreakfastDishesSelector(){
        val listItems = arrayListOf<DynamicCheckBoxSelectorView.DynamicCheckBoxItem>()
        dishOrders.map { dish ->
            listItems.add(DynamicCheckBoxSelectorView.DynamicCheckBoxItem(dish.id, dish.name))
        }
        binding.breakfastDishesSelectorView.setTitle(getString(R.string.dishes_per_intake_breakfast_question))
        binding.breakfastDishesSelectorView.loadDishesPreferencesOptions(dishOrders)
    }

    /**
     * Uses the same dishOrders list as breakfast, so both selectors offer identical options with
     * independent selections.
     */
    private fun configureDinnerDishesSelector(){
        val listItems = arrayListOf<DynamicCheckBoxSelectorView.DynamicCheckBoxItem>()
        dishOrders.map { dish ->
            listItems.add(DynamicCheckBoxSelectorView.DynamicCheckBoxItem(dish.id, dish.name))
        }
        binding.dinnerDishesSelectorView.setTitle(getString(R.string.dishes_per_intake_dinner_question))
        binding.dinnerDishesSelectorView.loadDishesPreferencesOptions(dishOrders)
    }

    private fun configureIntermittentFastingSelector(){
        val listItems = arrayListOf<DynamicCheckBoxSelectorView.DynamicCheckBoxItem>()
        intermittentFastingTypes.map { fastingType->
            listItems.add(DynamicCheckBoxSelectorView.DynamicCheckBoxItem(fastingType.id, fastingType.name))
        }
        binding.intermittentFastingSelectorView.setTitle(getString(R.string.intermittent_fasttin_settings_title))
        binding.intermittentFastingSelectorView.loadPreferencesOptions(intermittentFastingTypes)

        val intermittentFasting = currentNutritionProfile.value.intermittentFasting

        // "0" and an empty string both mean no fasting: No is checked and the list of fasting
        // types is hidden. Any other value checks Yes and selects the item matching that string.
        if (intermittentFasting != "0" && intermittentFasting.isNotEmpty()){
            println("Debug: CUrrent Nutrition Profile Current Intermittent Fasting Value: "+intermittentFasting)

            binding.intermittentFastingSelectorView.setYesOptionSelected()
            binding.intermittentFastingSelectorView.setItemSelected(intermittentFasting)
        }else{
            binding.intermittentFastingSelectorView.hideFastingTypesPreferencesView()
            binding.intermittentFastingSelectorView.setNoOptionSelected()
        }
    }

    /**
     * Targets only the breakfast selector; the binding must already be initialised.
     */
    fun setBreakfastDishesPreferencesItemSelected(dishId: Long) {
        binding.breakfastDishesSelectorView.setItemSelected(dishId)
    }

    fun setDinnerDishesPreferencesItemSelected(dishId: Long){
        binding.dinnerDishesSelectorView.setItemSelected(dishId)
    }

    /**
     * Breakfast becomes intake 3 and dinner intake 5, each carrying the dish ids checked in its
     * selector. The chosen distribution id then decides which other intakes are added. Each of
     * those carries a single fixed dish id of 1.
     */
    fun getInputValues(): PersonalProfilePageThreeInputValues {
        //Breakfast and dinner dishes
        val breakfast = SelectedIntake(3, binding.breakfastDishesSelectorView.getDishesPreferencesSelection())
        val dinner = SelectedIntake(5, binding.dinnerDishesSelectorView.getDishesPreferencesSelection())
        //Week Intakes

        val intakesSelection =  arrayListOf<SelectedIntake>()
        // Intakes are added in ascending intake id. For example, distribution 4 yields [1, 3
        // breakfast, 4, 5 dinner]. An id not listed below, such as 6, leaves the list empty.
        when (binding.intakesByDaySelectorView.currentSelection.toLong()){
            // Only breakfast and dinner, with no fixed intakes.
            2L -> {
                intakesSelection.add(breakfast)


                intakesSelection.add(dinner)
            }
            3L -> {
                intakesSelection.add(SelectedIntake(1, listOf(1L)))
                intakesSelection.add(breakfast)


                intakesSelection.add(dinner)
            }
            4L -> {
                intakesSelection.add(SelectedIntake(1, listOf(1L)))
                intakesSelection.add(breakfast)

                intakesSelection.add(SelectedIntake(4, listOf(1L)))

                intakesSelection.add(dinner)
            }
            // The fullest set: intakes 1, 2, breakfast, 4 and dinner.
            5L -> {
                intakesSelection.add(SelectedIntake(1, listOf(1L)))
                intakesSelection.add(SelectedIntake(2, listOf(1L)))
                intakesSelection.add(breakfast)

                intakesSelection.add(SelectedIntake(4, listOf(1L)))

                intakesSelection.add(dinner)
            }
            // Like 5, but without intake 4.
            7L -> {
                intakesSelection.add(SelectedIntake(1, listOf(1L)))
                intakesSelection.add(SelectedIntake(2, listOf(1L)))
                intakesSelection.add(breakfast)

                intakesSelection.add(dinner)
            }
            // Like 5, but without intake 1.
            8L ->{
                intakesSelection.add(SelectedIntake(2, listOf(1L)))
                intakesSelection.add(breakfast)

                intakesSelection.add(SelectedIntake(4, listOf(1L)))

                intakesSelection.add(dinner)
            }
            // Breakfast, intake 4 and dinner.
            9L -> {
                intakesSelection.add(breakfast)
                intakesSelection.add(SelectedIntake(4, listOf(1L)))

                intakesSelection.add(dinner)
            }
            // Intake 2, then breakfast and dinner.
            10L -> {
                intakesSelection.add(SelectedIntake(2, listOf(1L)))

                intakesSelection.add(breakfast)


                intakesSelection.add(dinner)
            }
        }

        //Intermittent Fasting
        val fastingTypesPreferencesSelection = binding.intermittentFastingSelectorView.getFastingTypesPreferencesSelection()

        // The distribution id is read from the selector again, so it matches the branch taken
        // above.
        return PersonalProfilePageThreeInputValues(
            binding.intakesByDaySelectorView.currentSelection.toLong(),
            intakesSelection,
            fastingTypesPreferencesSelection
        )
    }
}
