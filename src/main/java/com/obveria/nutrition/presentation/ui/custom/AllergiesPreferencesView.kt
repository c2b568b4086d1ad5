/*
 * Shows a titled yes/no question with a column of checkboxes built from PreferenceOpt items, and
 * records which option ids are checked. The yes and no buttons come from the inflated
 * CustomToggleTwoButtonsView. Yes reveals the checkbox list, and no hides it and clears both the
 * checkboxes and the recorded ids. Each checkbox listener keeps currentSelection in step with its
 * checked state, so user taps and setItemSelected both feed the list returned by
 * getAllergenPreferencesSelection. Options must be loaded before setItemSelected is called.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import com.obveria.nutrition.R
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.ralleno.shared.data.repository.getAppColorInt

class AllergiesPreferencesView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    private lateinit var titleView: MaterialTextView
    private lateinit var customToggleTwoButtonsView: CustomToggleTwoButtonsView
    private lateinit var allergiesPreferencesOptionsView: LinearLayoutCompat
    private val availableOptions = mutableListOf<PreferenceOpt>()

    /**
     * Ids of checked boxes, in the order they were checked. The checkbox listeners and the no
     * button are the only code that changes this list.
     */
    private val currentSelection = mutableListOf<Long>()


    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_allergies_preferences, this, true)
        titleView = view.findViewById(R.id.title)
        view.findViewById<View>(R.id.mainContainer).backgroundTintList =
            ColorStateList.valueOf(context.getAppColorInt())
        customToggleTwoButtonsView =
            view.findViewById(R.id.toggleTwoButtonsView)
        allergiesPreferencesOptionsView = view.findViewById(R.id.allergiesPreferencesOptionsView)


        // A view keeps a single click listener, so these replace the ones the toggle view set in
        // its own init. The yes/no highlight here is driven by the handlers below.
        val yesOtp = customToggleTwoButtonsView.findViewById<Button>(R.id.yesOpt)
        val noOtp = customToggleTwoButtonsView.findViewById<Button>(R.id.noOpt)

        yesOtp.setOnClickListener {
            showAllergiesPreferencesView()
            yesOtp.isSelected = true
            noOtp.isSelected = false

        }
        noOtp.setOnClickListener {
            // Clearing first leaves nothing for the listeners fired by the unchecks to remove, and
            // the list ends empty.
            currentSelection.clear()
            deselectAllOptions()
            hideAllergiesPreferencesView()
            yesOtp.isSelected = false
            noOtp.isSelected = true
        }

    }

    /**
     * Each child is cast to CheckBox, so the container must hold only views added by
     * loadAllergiesPreferencesOptions.
     */
    private fun deselectAllOptions() {
        allergiesPreferencesOptionsView.children.forEach { childView ->
            val checkbox = childView as CheckBox
            checkbox.isChecked = false
        }
    }

    fun showAllergiesPreferencesView() {
        allergiesPreferencesOptionsView.visibility = VISIBLE
    }

    fun hideAllergiesPreferencesView() {
        allergiesPreferencesOptionsView.visibility = GONE
    }

    fun setTitle(value: String) {
        titleView.text = value
    }

    /**
     * Existing checkboxes are kept, so a second call appends another set of views beneath the
     * first.
     */
    fun loadAllergiesPreferencesOptions(options: List<PreferenceOpt>) {
        availableOptions.clear()
        availableOptions.addAll(options)

        for (option: PreferenceOpt in options) {
            CheckBox(context).also { checkBox ->
                checkBox.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The view id carries the option id: option 7L becomes id 7, and the listener
                // turns it back into 7L. setItemSelected relies on the same mapping.
                checkBox.id = option.id.toInt()
                checkBox.text = option.name
                checkBox.textSize = 16f
                checkBox.setPadding(32, 0, 0, 0)
                checkBox.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.white
                    )
                )
                checkBox.buttonTintList =
                    ContextCompat.getColorStateList(context, R.color.white)
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        currentSelection.add(buttonView.id.toLong())
                    } else {
                        currentSelection.remove(buttonView.id.toLong())
                    }
                }
                allergiesPreferencesOptionsView.addView(checkBox)
            }
        }
    }

    /**
     * Checking fires the listener, which adds the id to currentSelection. Checking a box that is
     * already checked fires nothing, so repeat calls add no duplicate.
     */
    fun setItemSelected(itemId: Long) {
        val item = findViewById<CheckBox>(itemId.toInt())
        item.isChecked = true
    }

    /**
     * Returns the live list rather than a copy, so it reflects later checks and the no button's
     * clear.
     */
    fun getAllergenPreferencesSelection(): List<Long> {
        return currentSelection
    }

    /**
     * Only sets the button highlight; the checkbox list's visibility is changed separately through
     * the show and hide methods.
     */
    fun setYesOptionSelected(){
        customToggleTwoButtonsView.findViewById<Button>(R.id.yesOpt).isSelected =true
    }

    fun setNoOptionSelected(){
        customToggleTwoButtonsView.findViewById<Button>(R.id.noOpt).isSelected =true
    }

    fun showAllergenPreferencesView() {
        allergiesPreferencesOptionsView.visibility = VISIBLE
    }

    fun hideAllergenPreferencesView() {
        allergiesPreferencesOptionsView.visibility = GONE
    }

}
