/*
 * A compound layout that asks a yes/no question about intermittent fasting and, on yes, reveals a
 * radio group of fasting types built from a supplied list. Each radio button's view id is the
 * fasting id, and currentSelection mirrors the checked id, with 0 meaning no choice; callers read
 * it through getFastingTypesPreferencesSelection. loadPreferencesOptions has to run before either
 * setItemSelected overload, because the buttons only exist after it. Choosing "no" hides the
 * group, clears every check and also writes an empty intermittentFasting value into the shared
 * CurrentNutritionProfile.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.ralleno.shared.data.repository.getAppColorInt

class IntermittentFastingPreferencesView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val fastingTypesPreferencesOptionsView: RadioGroup
    private val customToggleTwoButtonsView: CustomToggleTwoButtonsView

    private val titleView: MaterialTextView

    /**
     * Updated by the group listener and by each button's click listener, and reset to 0 by the
     * "no" path and deselectAllOptions.
     */
    private var currentSelection : Int = 0

    private val currentNutritionProfile: CurrentNutritionProfile

    private val availableOptions = mutableListOf<IntermittentFasting>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_fasting_types_preferences, this, true)

        view.findViewById<View>(R.id.mainContainer).backgroundTintList = ColorStateList.valueOf(context.getAppColorInt())

        titleView = view.findViewById(R.id.title)
        customToggleTwoButtonsView = view.findViewById(R.id.toggleTwoButtonsView)

        val yesOptionView = customToggleTwoButtonsView.findViewById<Button>(R.id.yesOpt)
        val noOptionView = customToggleTwoButtonsView.findViewById<Button>(R.id.noOpt)

        fastingTypesPreferencesOptionsView = view.findViewById(R.id.fastingTypesPreferencesOptionsView)

        // Checking a button from code, as setItemSelected does, also reaches this listener;
        // clearCheck reports -1 here, which deselectAllOptions then overwrites with 0.
        fastingTypesPreferencesOptionsView.setOnCheckedChangeListener { _, checkedId ->
            currentSelection = checkedId
        }

        // "Yes" only reveals the group without choosing a type; the two buttons' selected states
        // are kept mutually exclusive by hand.
        yesOptionView.setOnClickListener {
            showFastingTypesPreferencesView()
            yesOptionView.isSelected = true
            noOptionView.isSelected = false
        }

        // The selection is reset before the group is hidden, so a previously checked type is not
        // still reported while the answer is "no".
        noOptionView.setOnClickListener {
            currentSelection = 0
            deselectAllOptions()
            hideFastingTypesPreferencesView()
            noOptionView.isSelected = true
            yesOptionView.isSelected = false
        }

        currentNutritionProfile = CurrentNutritionProfile
            .getInstance(context, ProfileRepositoryImp(context))
    }

    private fun deselectAllOptions() {
        fastingTypesPreferencesOptionsView.clearCheck()
        fastingTypesPreferencesOptionsView.children.forEach {
            val radioButton = it as RadioButton
            radioButton.isChecked = false
        }
        // This side effect reaches outside the view: the shared profile's fasting value is
        // emptied, not just the radio group.
        currentNutritionProfile.value.intermittentFasting = ""
        currentSelection = 0
    }

    fun setTitle(value: String) {
        titleView.text = value
    }

    fun loadPreferencesOptions(options: List<IntermittentFasting>) {
        availableOptions.clear()
        availableOptions.addAll(options)

        // Buttons are appended to the group; children added by an earlier call stay in place.
        for(fasting in options) {
            val radioButton = RadioButton(context)
            radioButton.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The fasting id becomes the view id, e.g. id 3L gives view id 3, so currentSelection
            // and setItemSelected(Long) both speak in fasting ids.
            radioButton.id = fasting.id.toInt()
            radioButton.text = fasting.name
            radioButton.textSize = 16F
            radioButton.setPadding(32, 0, 0, 0)
            radioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
            radioButton.buttonTintList = ContextCompat.getColorStateList(context, R.color.white)

            radioButton.setOnClickListener {view ->
                currentSelection = view.id
                println("Debug: IntermittentFastingSelector: CurrentSelection: $currentSelection")
            }

            fastingTypesPreferencesOptionsView.addView(radioButton)
        }
    }

    fun setItemSelected(itemId: Long) {
        // The lookup spans this whole layout; if no button carries that id, the null result makes
        // the next line throw.
        val radioButton = findViewById<RadioButton>(itemId.toInt())
        radioButton.isChecked = true
    }

    fun setItemSelected(fastingIntermittent: String) {
        try {
            // Positions are fixed: "14/10" checks child 1, "16/8" child 2, and any other text,
            // including an empty one, child 0, so this relies on the options having been loaded in
            // that order.
            if(fastingIntermittent == "14/10") {
                val radioButton = fastingTypesPreferencesOptionsView.getChildAt(1) as RadioButton
                radioButton.isChecked = true
            } else if (fastingIntermittent == "16/8") {
                val radioButton = fastingTypesPreferencesOptionsView.getChildAt(2) as RadioButton
                radioButton.isChecked = true
            } else {
                val radioButton = fastingTypesPreferencesOptionsView.getChildAt(0) as RadioButton
                radioButton.isChecked = true
            }
        } catch (ex: Exception) {
            // A group with too few children makes the cast fail; the exception is only printed,
            // leaving the previous check untouched.
            ex.printStackTrace()
        }
    }

    fun getFastingTypesPreferencesSelection() = currentSelection

    fun setYesOptionSelected() {
        // Only marks "yes" as selected; it does not clear "no" or reveal the option group.
        customToggleTwoButtonsView.findViewById<Button>(R.id.yesOpt).isSelected = true
    }

    fun setNoOptionSelected() {
        customToggleTwoButtonsView.findViewById<Button>(R.id.noOpt).isSelected = true
    }

    fun showFastingTypesPreferencesView() {
        fastingTypesPreferencesOptionsView.visibility = VISIBLE
    }

    fun hideFastingTypesPreferencesView() {
        fastingTypesPreferencesOptionsView.visibility = GONE
    }
}
