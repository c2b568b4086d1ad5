/*
 * Builds a titled card with an info icon and a radio group whose buttons are made at runtime from
 * DynamicCheckBoxItem values. The init block inflates the layout, routes icon taps to the listener
 * set later through setOnInfoClickListener, and makes the group's change listener copy the checked
 * view id into currentSelection. loadElements gives each button its item's id as view id, so
 * currentSelection and setCurrentSelection both work in item ids. loadElements must run before
 * setCurrentSelection can find a button.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import com.obveria.nutrition.R
import com.ralleno.shared.data.repository.getAppColorInt
import java.io.Serializable

class DynamicCheckBoxSelectorView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Null until setOnInfoClickListener is called, so icon taps before that do nothing.
     */
    private var infoClickListener: InfoClickListener? = null

    fun setOnInfoClickListener(listener: InfoClickListener) {
        this.infoClickListener = listener
    }

    private val titleView: MaterialTextView
    private val infoView: ImageView
    private val radioGroup: RadioGroup

    /**
     * Holds the checked item's id, for example 7 after the button of item 7 is checked, and 0
     * before any choice or after deselectAllOptions.
     */
    var currentSelection = 0
        private set

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_selector_dynamic_checkbox, this, true)

        //Colored view
        view.findViewById<View>(R.id.mainContainer).backgroundTintList =
            ColorStateList.valueOf(context.getAppColorInt())

        titleView = view.findViewById(R.id.cardTitle)
        infoView = view.findViewById(R.id.infoIcon)
        infoView.setOnClickListener {
            infoClickListener?.onInfoClicked()
        }
        radioGroup = view.findViewById(R.id.dailyPhysicalActivityRadioGroup)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            currentSelection = checkedId
        }
    }

    fun setTitle(value: String) {
        titleView.setText(value)
    }

    fun hideIcon(){
        infoView.visibility = View.GONE
    }

    /**
     * Appends one button per item in list order and keeps any buttons already present, so a second
     * call adds a second set; padding is in raw pixels.
     */
    fun loadElements(options: List<DynamicCheckBoxItem>) {
        options.forEach {
            val radioButton = RadioButton(context)
            radioButton.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            radioButton.id = it.id.toInt()
            radioButton.text = it.name
            radioButton.textSize = 14f
            radioButton.maxLines = 2
            radioButton.setPadding(32, 0, 0, 0)
            radioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
            radioButton.buttonTintList = ContextCompat.getColorStateList(context, R.color.white)
            radioGroup.addView(radioButton)
        }
    }

    /**
     * Setting isChecked makes the group fire its listener, which updates currentSelection.
     */
    fun setCurrentSelection(itemId: Long) {
        findViewById<RadioButton>(itemId.toInt()).isChecked = true
    }

    /**
     * Each child is cast to RadioButton, so the group must hold only radio buttons;
     * currentSelection is then reset to 0, the value used for no choice.
     */
    fun deselectAllOptions(){
        radioGroup.children.forEach {
            val radioButton = it as RadioButton
            radioButton.isChecked = false
        }
        currentSelection = 0
    }

    data class DynamicCheckBoxItem(val id: Long, val name: String) : Serializable

    interface InfoClickListener {
        fun onInfoClicked()
    }
}
