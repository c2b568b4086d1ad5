/*
 * Shows the second page of the nutrition profile: a single-choice desired-balance selector and two
 * preference panels, one for nutrition and one for allergens. The presenter, the option lists and
 * any stored selections come in through the constructor. onViewCreated fills the three views, and
 * onResume then notifies the presenter. The presenter drives the panels through the show, hide and
 * select methods and reads the page back through getInputValues. Every one of these methods uses
 * binding, so they can only be called after onCreateView has run.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.obveria.nutrition.R
import com.obveria.nutrition.data.dto.DesiredBalanceOpt
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.obveria.nutrition.databinding.FragmentNutritionPageTwoBinding
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageTwoInputValues

/**
 * The constructor values are kept only as fields; they are not placed in the fragment's arguments
 * Bundle.
 */
class NutritionProfileTwoFragment(
    private val presenter: NutritionProfilePresenter,
    private val desiredBalanceOps: List<DesiredBalanceOpt>,
    private val preferencesOpts: List<PreferenceOpt>,
    private val desiredBalanceId: Long,
    private val preferencesIds: List<Long>
): Fragment() {

    /**
     * This is assigned in onCreateView. Calling getInputValues or any show, hide or set method
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNutritionPageTwoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNutritionPageTwoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each DesiredBalanceOpt becomes a DynamicCheckBoxItem with the same id and name, and the
        // input order is kept.
        val desiredBalanceOpts: MutableList<DynamicCheckBoxSelectorView.DynamicCheckBoxItem> = mutableListOf()
        for (desiredBalanceOpt in desiredBalanceOps){
            val transformedItem = DynamicCheckBoxSelectorView.DynamicCheckBoxItem(desiredBalanceOpt.id, desiredBalanceOpt.name)
            desiredBalanceOpts.add(transformedItem)
        }

        binding?.let {
            it.desiredBalanceSelectorView.loadElements(desiredBalanceOpts)
            it.desiredBalanceSelectorView.setTitle(getString(R.string.objective_question_title))
            it.desiredBalanceSelectorView.hideIcon()
            // Zero means no stored choice. For example, desiredBalanceId 3 selects the item with
            // id 3, while 0 leaves the selector as loadElements left it. The call comes after
            // loadElements, so it acts on the loaded items.
            if (desiredBalanceId != 0L) setDesiredBalanceItemSelected(desiredBalanceId)
        }

        val nutritionPreferencesOptsList: MutableList<PreferenceOpt> = mutableListOf()
        val allergenPreferencesOptsList: MutableList<PreferenceOpt> = mutableListOf()

        // The type match is exact and case-sensitive. "Principles" and "Intollerance" both go to
        // the nutrition panel and "Allergen" goes to the allergen panel. Any other type is
        // dropped, so types [Principles, Allergen, Other] give one nutrition option and one
        // allergen option.
        for (preferenceOpt in preferencesOpts){
            if (preferenceOpt.type == "Principles") nutritionPreferencesOptsList.add(preferenceOpt)
            if (preferenceOpt.type == "Intollerance") nutritionPreferencesOptsList.add(preferenceOpt)
            if (preferenceOpt.type == "Allergen") allergenPreferencesOptsList.add(preferenceOpt)
        }

        binding?.let {
            it.nutritionPreferencesView.setTitle(getString(R.string.nutritional_preference_question_title))
            it.nutritionPreferencesView.loadNutritionPreferencesOptions(nutritionPreferencesOptsList)
            it.allergiesPreferencesView.setTitle(getString(R.string.allergy_question_title))
            it.allergiesPreferencesView.loadAllergiesPreferencesOptions(allergenPreferencesOptsList)
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, and always after onCreateView, so
        // presenter calls back into this fragment find binding set.
        presenter.pageTwoViewCreated()
    }

    fun getInputValues(): PersonalProfilePageTwoInputValues {
        // Nutrition ids come first, then allergen ids, with no de-duplication. For example, [2, 5]
        // and [9] give [2, 5, 9].
        val nutritionPreferencesSelection: List<Long> = binding.nutritionPreferencesView.getNutritionPreferencesSelection()
        val allergenPreferencesSelection: List<Long> = binding.allergiesPreferencesView.getAllergenPreferencesSelection()
        val preferenceSelection: MutableList<Long> = mutableListOf()
        preferenceSelection.addAll(nutritionPreferencesSelection)
        preferenceSelection.addAll(allergenPreferencesSelection)
        val desiredBalanceSelection: Long = binding.desiredBalanceSelectorView.currentSelection.toLong()
        return PersonalProfilePageTwoInputValues(desiredBalanceSelection, preferenceSelection)
    }

    /**
     * Showing the panel also marks its yes option, and the hide methods mark no, so the yes/no
     * choice always matches whether the panel is visible. The allergen pair below follows the same
     * rule.
     */
    fun showNutritionPreferencesView(){
        binding.nutritionPreferencesView.showNutritionPreferencesView()
        binding.nutritionPreferencesView.setYesOptionSelected()
    }

    fun hideNutritionPreferencesView(){
        binding.nutritionPreferencesView.hideNutritionPreferencesView()
        binding.nutritionPreferencesView.setNoOptionSelected()
    }

    fun setNutritionPreferencesItemSelected(prefId: Long){
        binding.nutritionPreferencesView.setItemSelected(prefId)
    }

    fun showAllergenPreferencesView(){
        binding.allergiesPreferencesView.showAllergenPreferencesView()
        binding.allergiesPreferencesView.setYesOptionSelected()
    }

    fun hideAllergenPreferencesView(){
        binding.allergiesPreferencesView.hideAllergenPreferencesView()
        binding.allergiesPreferencesView.setNoOptionSelected()
    }

    fun setAllergenPreferencesItemSelected(prefId: Long){
        binding.allergiesPreferencesView.setItemSelected(prefId)
    }

    fun setDesiredBalanceItemSelected(desiredBalanceId: Long){
        binding.desiredBalanceSelectorView.setCurrentSelection(desiredBalanceId)
    }

    companion object {
        const val TAG = "Page_Two"

        /**
         * This only forwards its arguments to the constructor.
         */
        @JvmStatic
        fun newInstance(
            presenter: NutritionProfilePresenter,
            desiredBalanceOps: List<DesiredBalanceOpt>,
            preferencesOpts: List<PreferenceOpt>,
            desiredBalanceId: Long,
            preferencesIds: List<Long>
        ): NutritionProfileTwoFragment {
            return NutritionProfileTwoFragment(
                presenter,
                desiredBalanceOps,
                preferencesOpts,
                desiredBalanceId,
                preferencesIds
            )
        }
    }


}
