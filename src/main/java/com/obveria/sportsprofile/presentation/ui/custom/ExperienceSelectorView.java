/*
 * A card with three experience options that colours the chosen one and stores it in optSelected: 0
 * for beginner, 1 for medium, 2 for advanced, or NOTHING_SELECTED. initialize inflates the layout,
 * finds the nine views, greys them and then attaches the click listeners, in that order because
 * setButtonsUnselected needs the views. Each option handler greys all three options before
 * colouring its own, so at most one appears selected. setSelection takes the same 0 to 2 numbers
 * and routes them to the handlers to restore a saved choice.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.sportsprofile.R;

public class ExperienceSelectorView extends CardView {

    private static final String TAG = "ExperienceSelectorView";

    /**
     * -1 lies outside the 0 to 2 range the option handlers write, so it cannot be mistaken for
     * beginner.
     */
    public static final int NOTHING_SELECTED = -1;

    /**
     * Public so callers can reach the rows and labels directly; initialize assigns all nine during
     * construction.
     */
    public LinearLayout beginnerOpt;
    public CustomTextView beginnerIcon;
    public TextView beginnerText;

    public LinearLayout mediumOpt;
    public CustomTextView mediumIcon;
    public TextView mediumText;

    public LinearLayout advancedOpt;
    public CustomTextView advancedIcon;
    public TextView advancedText;

    private int optSelected = NOTHING_SELECTED;


    public ExperienceSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.view_experience_selector, this);

        beginnerOpt = (LinearLayout) findViewById(R.id.beginner_opt);
        beginnerIcon = (CustomTextView) findViewById(R.id.icon_beginner);
        beginnerText = (TextView) findViewById(R.id.text_beginner);

        mediumOpt = (LinearLayout) findViewById(R.id.medium_opt);
        mediumIcon = (CustomTextView) findViewById(R.id.icon_medium);
        mediumText = (TextView) findViewById(R.id.text_medium);

        advancedOpt = (LinearLayout) findViewById(R.id.advanced_opt);
        advancedIcon = (CustomTextView) findViewById(R.id.icon_advanced);
        advancedText = (TextView) findViewById(R.id.text_advanced);

        setButtonsUnselected();
        setupListeners();
    }

    private void setupListeners() {
        beginnerOpt.setOnClickListener(v -> {
            onBeginnerOptionClicked();
        });

        mediumOpt.setOnClickListener(v -> {
            onMediumOptionClicked();
        });

        advancedOpt.setOnClickListener(v -> {
            onAdvancedOptionClicked();
        });
    }

    /**
     * Greys all six labels without touching optSelected. Clearing the stored choice is left to the
     * caller, as the default case of setSelection does.
     */
    private void setButtonsUnselected() {
        int unselectedColor = getResources().getColor(android.R.color.darker_gray);
        beginnerIcon.setTextColor(unselectedColor);
        beginnerText.setTextColor(unselectedColor);

        mediumIcon.setTextColor(unselectedColor);
        mediumText.setTextColor(unselectedColor);

        advancedIcon.setTextColor(unselectedColor);
        advancedText.setTextColor(unselectedColor);
    }

    /**
     * Public so a selection can be made without a tap. The colour is looked up from the shared
     * colorText resource on each call.
     */
    public void onBeginnerOptionClicked() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        beginnerIcon.setTextColor(selectedColor);
        beginnerText.setTextColor(selectedColor);
        optSelected = 0;
    }

    public void onMediumOptionClicked() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        mediumIcon.setTextColor(selectedColor);
        mediumText.setTextColor(selectedColor);
        optSelected = 1;
    }

    public void onAdvancedOptionClicked() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        advancedIcon.setTextColor(selectedColor);
        advancedText.setTextColor(selectedColor);
        optSelected = 2;
    }

    /**
     * 0, 1 and 2 map to beginner, medium and advanced. Any other value, NOTHING_SELECTED included,
     * greys everything and clears optSelected. Listeners are not involved, but the outcome equals
     * a tap.
     */
    public void setSelection(int experience) {
        switch (experience) {
            case 0:
                onBeginnerOptionClicked();
                break;
            case 1:
                onMediumOptionClicked();
                break;
            case 2:
                onAdvancedOptionClicked();
                break;
            default:
                setButtonsUnselected();
                optSelected = NOTHING_SELECTED;
                break;
        }
    }

    /**
     * Returns 0, 1, 2 or NOTHING_SELECTED, set by the last handler or setSelection call.
     */
    public int getOptionSelected() {
        return optSelected;
    }
}
