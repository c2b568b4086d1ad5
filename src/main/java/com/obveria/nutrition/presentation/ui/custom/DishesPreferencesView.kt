/*
 * Shows a titled list of checkboxes built from DishOrder items and records the ids of the checked
 * ones. Each checkbox's listener adds or removes its id in currentSelection. setItemSelected
 * checks a box by id, so preset choices reach the same list through that listener.
 * getDishesPreferencesSelection hands that list back, so options must be loaded before presetting
 * or reading selections. The options container can be shown or hidden without touching the
 * selection.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.obveria.nutrition.R
import com.obveria.nutrition.data.dto.DishOrder
import com.ralleno.shared.data.repository.getAppColorInt

class DishesPreferencesView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    private lateinit var titleView: MaterialTextView
    private lateinit var dishesPreferencesOptionsView: LinearLayoutCompat
    private val availableOptions = mutableListOf<DishOrder>()

    /**
     * Ids in the order their boxes were checked; the checkbox listeners are the only code that
     * changes it.
     */
    private val currentSelection = mutableListOf<Long>()


    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_dishes_preferences, this, true)
        view.findViewById<View>(R.id.mainContainer).backgroundTintList =
            ColorStateList.valueOf(context.getAppColorInt())
        titleView = view.findViewById(R.id.title)
        // Both the main container and the root view get the app color tint.
        view.rootView.backgroundTintList = ColorStateList.valueOf(context.getAppColorInt())
        dishesPreferencesOptionsView = view.findViewById(R.id.allergiesPreferencesOptionsView)
    }

    fun showDishesPreferencesView() {
        dishesPreferencesOptionsView.visibility = VISIBLE
    }

    fun hideDishesPreferencesView() {
        dishesPreferencesOptionsView.visibility = GONE
    }

    fun setTitle(value: String) {
        titleView.text = value
    }

    /**
     * Previously added checkboxes stay in the container, so calling this again appends a second
     * set.
     */
    fun loadDishesPreferencesOptions(options: List<DishOrder>) {
        availableOptions.clear()
        availableOptions.addAll(options)

        for (dishOrder: DishOrder in options) {
            val checkBox = CheckBox(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The DishOrder id, narrowed to Int, becomes the view id. The listener and
                // setItemSelected convert between the two, so 12L becomes 12 and back to 12L.
                id = dishOrder.id.toInt()
                text = dishOrder.name
                textSize = 16f
                setPadding(32, 0, 0, 0)
                setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.white
                    )
                )
                buttonTintList = ContextCompat.getColorStateList(context, R.color.white)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // println writes to standard output, which on Android appears in logcat.
                        println("Debug: Checkbox checked: ID: ${buttonView.id}")
                        currentSelection.add(buttonView.id.toLong())
                    } else {
                        println("Debug: Checkbox unchecked: ID: ${buttonView.id}")
                        currentSelection.remove(buttonView.id.toLong())
                    }
                }
            }
            dishesPreferencesOptionsView.addView(checkBox)
        }
    }

    /**
     * Checking fires the listener above, which records the id. A box that is already checked fires
     * nothing, so no duplicate is added.
     */
    fun setItemSelected(itemId: Long) {
        val item = findViewById<CheckBox>(itemId.toInt())
        item.isChecked = true
    }

    /**
     * The live list is returned, so later checks and unchecks show up in it.
     */
    fun getDishesPreferencesSelection(): List<Long> {
        return currentSelection
    }
}
