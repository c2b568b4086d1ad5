/*
 * Inflates a pair of yes and no buttons, keeps at most one of them highlighted, and records the
 * last button that became selected in optionSelected.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.obveria.nutrition.R

class CustomToggleTwoButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // 1 = yes option, 2 = no option, -1 = nothing chosen yet
    var optionSelected = -1
        private set

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_custom_toggle_two_buttons, this, true)

        val yesButton = view.findViewById<Button>(R.id.yesOpt)
        val noButton = view.findViewById<Button>(R.id.noOpt)

        // Tapping an unselected button selects it and clears the other. Tapping the selected one
        // passes the highlight to the other, so one of the two stays selected after any tap.
        // optionSelected changes only in the first case.
        yesButton.setOnClickListener {
            if (!yesButton.isSelected) {
                noButton.isSelected = false
                optionSelected = 1
            } else
                noButton.isSelected = true

            yesButton.isSelected = !yesButton.isSelected
        }

        noButton.setOnClickListener {
            if (!noButton.isSelected) {
                yesButton.isSelected = false
                optionSelected = 2
            } else
                yesButton.isSelected = true

            noButton.isSelected = !noButton.isSelected
        }
    }
}
