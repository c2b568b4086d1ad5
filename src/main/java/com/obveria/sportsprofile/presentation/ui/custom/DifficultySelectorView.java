/*
 * A card with three difficulty options that colours the chosen one and stores it in optSelected: 1
 * for easy, 2 for intermediate, 3 for hard, or NOTHING_SELECTED. initialize inflates the layout,
 * finds the nine views, greys them all and then attaches the click listeners. The views must be
 * found before setButtonsUnselected runs, since it colours them. Each option handler first greys
 * all three options, then colours its own icon and text, so at most one looks selected.
 * setSelection maps the same numbers to those handlers, so code can restore a stored choice.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.sportsprofile.R;

public class DifficultySelectorView extends CardView {

    private static final String TAG = "DifficultySelectorView";

    /**
     * -1 lies outside the 1 to 3 range written by the option handlers.
     */
    public static final int NOTHING_SELECTED = -1;

    /**
     * Public so callers can reach the option rows and labels directly; all nine are assigned in
     * initialize during construction.
     */
    public LinearLayout easyOpt;
    public CustomTextView easyIcon;
    public TextView easyText;

    public LinearLayout intermediateOpt;
    public CustomTextView intermediateIcon;
    public TextView intermediateText;

    public LinearLayout hardOpt;
    public CustomTextView hardIcon;
    public TextView hardText;

    private int optSelected = NOTHING_SELECTED;


    public DifficultySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.view_difficulty_selector, this);

        easyOpt = (LinearLayout) findViewById(R.id.easy_opt);
        easyIcon = (CustomTextView) findViewById(R.id.icon_easy);
        easyText = (TextView) findViewById(R.id.text_easy);

        intermediateOpt = (LinearLayout) findViewById(R.id.intermediate_opt);
        intermediateIcon = (CustomTextView) findViewById(R.id.icon_intermediate);
        intermediateText = (TextView) findViewById(R.id.text_intermediate);

        hardOpt = (LinearLayout) findViewById(R.id.hard_opt);
        hardIcon = (CustomTextView) findViewById(R.id.icon_hard);
        hardText = (TextView) findViewById(R.id.text_hard);

        setButtonsUnselected();
        setupListeners();
    }

    private void setupListeners() {
        easyOpt.setOnClickListener(v -> {
            onEasyOptionClicked();
        });

        intermediateOpt.setOnClickListener(v -> {
            onIntermediateOptionClicked();
        });

        hardOpt.setOnClickListener(v -> {
            onHardOptionClicked();
        });
    }

    /**
     * Colours all six labels darker_gray but leaves optSelected as it is. Callers that clear the
     * choice reset it themselves, as the default case of setSelection does.
     */
    private void setButtonsUnselected() {
        int unselectedColor = getResources().getColor(android.R.color.darker_gray);
        easyIcon.setTextColor(unselectedColor);
        easyText.setTextColor(unselectedColor);

        intermediateIcon.setTextColor(unselectedColor);
        intermediateText.setTextColor(unselectedColor);

        hardIcon.setTextColor(unselectedColor);
        hardText.setTextColor(unselectedColor);
    }

    /**
     * Public so code can select an option without a tap, with the same colours and stored number a
     * click gives.
     */
    public void onEasyOptionClicked() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        easyIcon.setTextColor(selectedColor);
        easyText.setTextColor(selectedColor);
        optSelected = 1;
    }

    public void onIntermediateOptionClicked() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        intermediateIcon.setTextColor(selectedColor);
        intermediateText.setTextColor(selectedColor);
        optSelected = 2;
    }

    public void onHardOptionClicked() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        hardIcon.setTextColor(selectedColor);
        hardText.setTextColor(selectedColor);
        optSelected = 3;
    }

    /**
     * Any number other than 1, 2 or 3, NOTHING_SELECTED included, clears the colours and the
     * stored choice. No click listener is fired, but the result matches a tap.
     */
    public void setSelection(int difficulty) {
        switch (difficulty) {
            case 1:
                onEasyOptionClicked();
                break;
            case 2:
                onIntermediateOptionClicked();
                break;
            case 3:
                onHardOptionClicked();
                break;
            default:
                setButtonsUnselected();
                optSelected = NOTHING_SELECTED;
                break;
        }
    }

    /**
     * Returns 1, 2, 3 or NOTHING_SELECTED, following the last handler or setSelection call.
     */
    public int getOptionSelected() {
        return optSelected;
    }
}
