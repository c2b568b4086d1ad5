/*
 * A card with two options that colours the tapped one and stores its letter code in
 * genderSelected, or NOTHING_SELECTED when neither is chosen. initialize inflates the layout,
 * finds the six views, greys them, then adds a click listener to each option row. Both private
 * select methods grey all four labels first and then colour their own pair, so at most one option
 * looks chosen. selectOption restores a stored code through the same methods, and setEnabled stops
 * or restarts taps on the two rows.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.sportsprofile.R;

public class GenderSelectorView extends CardView {

    /**
     * Public so callers can compare the result of getGenderSelected against it.
     */
    public static final String NOTHING_SELECTED = "";
    /**
     * The two codes stored in genderSelected and accepted by selectOption.
     */
    private static final String MALE = "H";
    private static final String FEMALE = "M";

    private static final String TAG = "GenderSelectorView";

    private LinearLayout femaleBtn;
    private TextView textFemale;
    private CustomTextView iconFemale;

    private LinearLayout maleBtn;
    private TextView textMale;
    private CustomTextView iconMale;

    private String genderSelected = NOTHING_SELECTED;


    public GenderSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.view_gender_selector, this);

        femaleBtn = (LinearLayout) findViewById(R.id.female_option);
        textFemale = (TextView) findViewById(R.id.text_female);
        iconFemale = (CustomTextView) findViewById(R.id.icon_female);

        maleBtn = (LinearLayout) findViewById(R.id.male_option);
        textMale = (TextView) findViewById(R.id.text_male);
        iconMale = (CustomTextView) findViewById(R.id.icon_male);

        setButtonsUnselected();

        femaleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFemaleOptionSelected();
            }
        });

        maleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMaleOptionSelected();
            }
        });
    }

    /**
     * Greys the four labels only; genderSelected keeps its value until the caller resets it, as
     * selectOption's last branch does.
     */
    private void setButtonsUnselected() {
        int unselectedColor = getResources().getColor(android.R.color.darker_gray);
        textFemale.setTextColor(unselectedColor);
        textMale.setTextColor(unselectedColor);
        iconFemale.setTextColor(unselectedColor);
        iconMale.setTextColor(unselectedColor);
    }

    /**
     * Reached from a tap on the female row or from selectOption with the matching code.
     */
    private void setFemaleOptionSelected() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        textFemale.setTextColor(selectedColor);
        iconFemale.setTextColor(selectedColor);
        genderSelected = FEMALE;
    }

    private void setMaleOptionSelected() {
        setButtonsUnselected();
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        textMale.setTextColor(selectedColor);
        iconMale.setTextColor(selectedColor);
        genderSelected = MALE;
    }

    /**
     * Returns one of the two codes or NOTHING_SELECTED.
     */
    public String getGenderSelected() {
        return genderSelected;
    }

    /**
     * "H" selects the male option and "M" the female one; anything else, NOTHING_SELECTED included,
     * leaves both unselected. A null argument throws at equals.
     */
    public void selectOption(String gender) {
        if (gender.equals(MALE)) {
            setMaleOptionSelected();
        } else if (gender.equals(FEMALE)) {
            setFemaleOptionSelected();
        } else {
            setButtonsUnselected();
            genderSelected = NOTHING_SELECTED;
        }
    }
    /**
     * Only the two option rows stop taking clicks. Colours and the current choice stay as they
     * are, and the card's own enabled state is not changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        maleBtn.setEnabled(enabled);
        femaleBtn.setEnabled(enabled);
    }
}
