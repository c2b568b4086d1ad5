/*
 * A compound view with a title, a yes/no toggle and a column of checkboxes, which keeps a list of
 * the ids of the checked boxes. Loading options builds one CheckBox per option, using the option
 * id as the view id. Each box's listener adds or removes that id in currentSelection, and
 * getNutritionPreferencesSelection hands out that same list. Tapping yes reveals the checkbox
 * column. Tapping no empties the selection, unchecks every box and hides the column. Options must
 * be loaded before setItemSelected, because it finds the box by that id.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import com.obveria.nutrition.R
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.ralleno.shared.data.repository.getAppColorInt

class NutritionPreferencesView(context: Context,attributeSet: AttributeSet): LinearLayout(context,attributeSet)
{
    private lateinit var titleView: MaterialTextView
    private lateinit var customToggleTwoButtonsView: CustomToggleTwoButtonsView
    private lateinit var nutritionPreferencesOptionsView: LinearLayout
    private val availableOptions : MutableList<PreferenceOpt> = mutableListOf()

    /**
     * Ids of the checked boxes in the order they were checked. Only the checkbox listeners and the
     * clears in the no handler and in loading change it.
     */
    private val currentSelection : MutableList<Long> = mutableListOf()

    init
    {
        val view = LayoutInflater.from(context).inflate(R.layout.view_nutrition_preferences,this,true)

        view.rootView.backgroundTintList = ColorStateList.valueOf(context.getAppColorInt())
        view.findViewById<View>(R.id.mainContainer).backgroundTintList = ColorStateList.valueOf(context.getAppColorInt())

        titleView = view.findViewById(R.id.title)
        customToggleTwoButtonsView = view.findViewById(R.id.toggleTwoButtonsView)
        nutritionPreferencesOptionsView = view.findViewById(R.id.nutritionPreferencesOptions)

        val yesButton = customToggleTwoButtonsView.findViewById<Button>(R.id.yesOpt)
        val noButton = customToggleTwoButtonsView.findViewById<Button>(R.id.noOpt)

        // Yes only reveals the column and brings back no earlier choices, since no has already
        // cleared them. The two isSelected flags are set by hand so the buttons behave as a pair.
        yesButton.setOnClickListener {
            showNutritionPreferencesView()

            yesButton.isSelected = true
            noButton.isSelected = false
        }
        noButton.setOnClickListener {
            // Unchecking afterwards fires each box's listener, but removing an id that is no
            // longer in the list does nothing.
            currentSelection.clear()
            deselectAllOptions()
            hideNutritionPreferencesView()
            yesButton.isSelected = false
            noButton.isSelected = true
        }
    }
    private fun deselectAllOptions()
    {
        // The cast expects every child of the container to be a CheckBox; any other child would
        // throw ClassCastException.
        for(option in nutritionPreferencesOptionsView.children) (option as CheckBox).isChecked = false
    }

    fun showNutritionPreferencesView()
    {
        nutritionPreferencesOptionsView.visibility = View.VISIBLE
    }
    fun hideNutritionPreferencesView()
    {
        nutritionPreferencesOptionsView.visibility = View.GONE
    }

    fun setTitle(value: String)
    {
        titleView.text = value
    }
    fun loadNutritionPreferencesOptions(options: List<PreferenceOpt>)
    {
        // The stored options, the checkboxes and the selection are all replaced.
        availableOptions.clear()
        availableOptions.addAll(options)
        // Removing the views does not fire their check listeners, so the selection has to be
        // cleared separately on the next line.
        nutritionPreferencesOptionsView.removeAllViews()
        currentSelection.clear()

        for(opt in options)
        {
            with(CheckBox(this.context))
            {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The Long id is cut to an Int, and the listener turns it back with toLong. For
                // example, id 4294967297 becomes view id 1, so the selection would hold 1.
                id = opt.id.toInt()
                text = opt.name
                textSize = 16f
                // The left padding is 32 raw pixels, not dp.
                setPadding(32,0,0,0)
                this.setTextColor(ContextCompat.getColorStateList(this.context, R.color.white))
                this.buttonTintList = ContextCompat.getColorStateList(this.context, R.color.white)
                setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener
                {
                    override fun onCheckedChanged(button: CompoundButton, checked: Boolean)
                    {
                        // The listener fires only when the state actually changes, so checking a
                        // box that is already checked adds no duplicate id.
                        if(checked) currentSelection.add(button.id.toLong())
                        else currentSelection.remove(button.id.toLong())
                    }
                })
                nutritionPreferencesOptionsView.addView(this)
            }
        }
    }
    fun setItemSelected(itemId: Long)
    {
        // Searches the whole view tree for the id that loading gave the box. It neither shows the
        // column nor marks yes.
        this.findViewById<CheckBox>(itemId.toInt()).isChecked = true
    }
    /**
     * Returns the live list rather than a copy, so later check changes show up in what the caller
     * holds.
     */
    fun getNutritionPreferencesSelection(): List<Long> = currentSelection
    /**
     * Unlike the click handler, this does not clear the other button or change the column's
     * visibility; the same holds for setNoOptionSelected.
     */
    fun setYesOptionSelected()
    {
        customToggleTwoButtonsView.findViewById<Button>(R.id.yesOpt).isSelected = true
    }
    fun setNoOptionSelected()
    {
        customToggleTwoButtonsView.findViewById<Button>(R.id.noOpt).isSelected = true
    }
}
