/*
 * Shows the first page of the nutrition profile form: gender, birth date, height, weight and
 * physical activity level. The presenter and the prefill values come in through the constructor
 * and are rendered once the view exists. User actions go to the presenter: gender changes,
 * birth-date taps, date picks and activity-info taps. The presenter can call back into
 * showCalendarSelectorView, refreshDataOfBirthView and getInputValues. These public methods use
 * binding, so they need onCreateView to have run first.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.FragmentNutritionProfilePageOneBinding
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView.DynamicCheckBoxItem
import com.obveria.nutrition.presentation.ui.model.PersonalProfilePageOneInputValues
import com.ralleno.shared.data.repository.getAppColorInt
import java.util.Calendar

class NutritionProfileOneFragment(
    private val presenter: NutritionProfilePresenter,
    private val gender: String,
    private val dob: String,
    private val height: Int,
    private val weight: Int,
    private val physicalActivityItems: MutableList<DynamicCheckBoxItem>,
    private val physicalIntensityId: Long
) : Fragment() {

    private lateinit var binding: FragmentNutritionProfilePageOneBinding

    companion object {
        /**
         * physicalIntensityId comes before the item list here, and the call below swaps them back
         * into constructor order.
         */
        @JvmStatic
        fun newInstance(
            presenter: NutritionProfilePresenter,
            gender: String,
            dob: String,
            height: Int,
            weight: Int,
            physicalIntensityId: Long,
            physicalActivityItems: MutableList<DynamicCheckBoxItem>
        ) =
            NutritionProfileOneFragment(
                presenter,
                gender,
                dob,
                height,
                weight,
                physicalActivityItems,
                physicalIntensityId
            )

        const val TAG = "Page_One"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNutritionProfilePageOneBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureUI(physicalActivityItems)
    }

    private fun configureUI(physicalActivityItems: MutableList<DynamicCheckBoxItem>) {
        binding.lnNutritionOne.backgroundTintList =
            ColorStateList.valueOf(requireContext().getAppColorInt())

        // Items are loaded before renderPersonalInfo runs, so the stored intensity id is applied
        // to a selector that is already filled.
        binding.physicalActivityCheckBoxSelectorVIew.loadElements(physicalActivityItems)

        binding.physicalActivityCheckBoxSelectorVIew.setOnInfoClickListener(object :
            DynamicCheckBoxSelectorView.InfoClickListener {
            override fun onInfoClicked() {
                presenter.onDailyActivityInfoIconClicked()
            }
        })

        // This listener is set before the prefill checks a radio button. Prefilling can therefore
        // report a gender to the presenter if that check changes the selection.
        binding.genderRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.maleOption -> presenter.onGenderItemChecked(NutritionProfilePresenter.MALE_OPT)
                R.id.femaleOption -> presenter.onGenderItemChecked(NutritionProfilePresenter.FEMALE_OPT)
            }
        }

        // The tap is only reported here; the picker itself opens through showCalendarSelectorView.
        binding.dobInput.setOnClickListener {
            presenter.onDoBViewClicked()
        }
        renderPersonalInfo(gender, dob, height, weight, physicalIntensityId)
    }

    fun showCalendarSelectorView() {
        // The picker always starts on today's date, not on the stored birth date. Its callback
        // passes a month from 0 to 11 straight to the presenter.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            requireContext(),
            { _, yearRes, monthRes, dayRes ->
                presenter.onDoBChanged(yearRes, monthRes, dayRes)
            }, year, month, day
        ).show()
    }

    private fun renderPersonalInfo(
        gender: String,
        dob: String,
        height: Int,
        weight: Int,
        physicalIntensityId: Long
    ) {
        // Any value other than "Female", including an empty string, checks the male option.
        when (gender) {
            "Female" -> binding.femaleOption.isChecked = true
            else -> binding.maleOption.isChecked = true
        }
        // No birth date yet (the empty default) leaves the field empty for the user to pick one.
        binding.dobInput.setText(if (dob.isEmpty()) "" else getPrintableDate(dob, fromDateSelector = false))
        binding.heightInput.setText(height.toString())
        binding.weightInput.setText(weight.toString()
        )
        // An id of 0 means no stored intensity, so the selector keeps its default choice.
        if (physicalIntensityId != 0L) {
            binding.physicalActivityCheckBoxSelectorVIew.setCurrentSelection(physicalIntensityId)
        }
    }

    /**
     * Drops anything after "T", splits the rest on "-" and zero-pads the month and day. In picker
     * mode the month is also shifted up by one, because picker months are zero-based. So
     * "2020-0-5" becomes "2020-01-05", and the stored "1990-07-15T00:00:00" becomes "1990-07-15".
     * Input with fewer than three parts, or with non-numeric parts, throws.
     */
    private fun getPrintableDate(strDate: String, fromDateSelector: Boolean): String {
        if (fromDateSelector) {
            val date = strDate.split("T")[0].split("-")
            val month = if (date[1].toInt() + 1 < 10) "0" + (date[1].toInt() + 1)
            else "${date[1].toInt() + 1}"
            val day = if (date[2].toInt() < 10) "0" + date[2].toInt() else date[2]
            return "${date[0]}-${month}-${day}"
        } else {
            val date = strDate.split("T")[0].split("-")
            val month = if (date[1].toInt() < 10) "0" + (date[1].toInt()) else "${date[1].toInt()}"
            val day = if (date[2].toInt() < 10) "0" + date[2].toInt() else date[2]
            return "${date[0]}-${month}-${day}"
        }

    }

    /**
     * Gender becomes "Female" whenever male is unchecked. Empty height or weight becomes 0, and
     * non-numeric text makes toInt throw. The birth date is returned exactly as displayed.
     */
    fun getInputValues(): PersonalProfilePageOneInputValues {
        return PersonalProfilePageOneInputValues(
            if (binding.maleOption.isChecked) "Male" else "Female",
            binding.dobInput.text.toString(),
            if (binding.heightInput.text.isNotEmpty()) binding.heightInput.text.toString()
                .toInt() else 0,
            if (binding.weightInput.text.isNotEmpty()) binding.weightInput.text.toString()
                .toInt() else 0,
            binding.physicalActivityCheckBoxSelectorVIew.currentSelection.toLong()
        )
    }

    /**
     * Expects a zero-based month, such as one built from a picker result. A month 0 input is
     * displayed as 01.
     */
    fun refreshDataOfBirthView(dob: String) {
        binding.dobInput.setText(getPrintableDate(dob, fromDateSelector = true))
    }


}
