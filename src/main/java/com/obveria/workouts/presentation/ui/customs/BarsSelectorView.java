/*
 * Draws five buttons as a bar-style picker: choosing option k colours buttons 0 through k in the
 * app colour and greys the rest. Each click handler first resets every button to grey, then
 * colours that prefix, stores k in optSelected and notifies the listener if one is set.
 * setSelection reuses those handlers, so setting a selection from code also fires the listener.
 * getOptionSelected returns NOTHING_SELECTED until a button is clicked or setSelection is called.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.obveria.share.presentation.ui.custom.CustomButton;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class BarsSelectorView extends CardView {

    /**
     * Sentinel held in optSelected before any choice is made; valid selections are 0 to 4.
     */
    public static final int NOTHING_SELECTED = -1;
    private CustomButton hardOption;
    private CustomButton hardOption2;
    private CustomButton hardOption3;
    private CustomButton hardOption4;
    private CustomButton hardOption5;
    private OnBarChangeListener onBarChangeListener;
    /**
     * Zero-based index of the highest lit bar.
     */
    private int optSelected = NOTHING_SELECTED;

    /**
     * This two-argument constructor is the only one defined, so the view is created from XML
     * layouts or with an explicit AttributeSet.
     */
    public BarsSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Receives the zero-based index of the chosen bar, both after a tap and after setSelection
     * with 0 to 4.
     */
    public interface OnBarChangeListener {
        void onBarSelectedChanged(int index);
    }

    public void setBarChangeListener(OnBarChangeListener onBarChangeListener) {
        this.onBarChangeListener = onBarChangeListener;
    }

    private void initialize(Context context) {
        // Inflates the bar layout into this card itself, so the findViewById calls below search
        // the inflated children.
        inflate(context, R.layout.view_bars_selector, this);

        hardOption = findViewById(R.id.hard1_opt);
        hardOption2 = findViewById(R.id.hard2_opt);
        hardOption3 = findViewById(R.id.hard3_opt);
        hardOption4 = findViewById(R.id.hard4_opt);
        hardOption5 = findViewById(R.id.hard5_opt);

        // Starts with all bars grey, matching optSelected being NOTHING_SELECTED.
        setButtonsUnselected();

        hardOption.setOnClickListener(view -> onHardClicked());
        hardOption2.setOnClickListener(view -> onHard2Clicked());
        hardOption3.setOnClickListener(view -> onHard3Clicked());
        hardOption4.setOnClickListener(view -> onHard4Clicked());
        hardOption5.setOnClickListener(view -> onHard5Clicked());
    }

    private void setButtonsUnselected() {
        // A platform grey marks unlit bars, while lit bars use the app theme colour.
        @ColorInt int unselectedColor = ContextCompat.getColor(getContext(), android.R.color.darker_gray);
        hardOption.setTextColor(unselectedColor);
        hardOption2.setTextColor(unselectedColor);
        hardOption3.setTextColor(unselectedColor);
        hardOption4.setTextColor(unselectedColor);
        hardOption5.setTextColor(unselectedColor);
    }

    private void onHardClicked() {
        // Resetting first clears the higher bars when the choice moves down; going from option 4
        // to option 0, for example, leaves only the first bar coloured.
        setButtonsUnselected();
        hardOption.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        optSelected = 0;
        if (onBarChangeListener != null) {
            onBarChangeListener.onBarSelectedChanged(0);
        }
    }

    private void onHard2Clicked() {
        setButtonsUnselected();
        // Lights bars 0 and 1. Each later handler lights one more bar, so option k colours k+1
        // buttons.
        hardOption.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption2.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        optSelected = 1;
        if (onBarChangeListener != null) {
            onBarChangeListener.onBarSelectedChanged(1);
        }
    }

    private void onHard3Clicked() {
        setButtonsUnselected();
        hardOption.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption2.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption3.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        optSelected = 2;
        if (onBarChangeListener != null) {
            onBarChangeListener.onBarSelectedChanged(2);
        }
    }

    private void onHard4Clicked() {
        setButtonsUnselected();
        hardOption.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption2.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption3.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption4.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        optSelected = 3;
        if (onBarChangeListener != null) {
            onBarChangeListener.onBarSelectedChanged(3);
        }
    }

    private void onHard5Clicked() {
        setButtonsUnselected();
        hardOption.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption2.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption3.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption4.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        hardOption5.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        optSelected = 4;
        if (onBarChangeListener != null) {
            onBarChangeListener.onBarSelectedChanged(4);
        }
    }

    /**
     * Any int is stored, but only 0 to 4 repaint and notify. For example, setSelection(2) lights
     * three bars and reports 2, while setSelection(9) stores 9, leaves the colours unchanged and
     * sends no callback.
     */
    public void setSelection(int index) {
        this.optSelected = index;

        switch (index) {
            case 0:
                onHardClicked();
                break;
            case 1:
                onHard2Clicked();
                break;
            case 2:
                onHard3Clicked();
                break;
            case 3:
                onHard4Clicked();
                break;
            case 4:
                onHard5Clicked();
                break;
        }
    }

    public int getOptionSelected() {
        return optSelected;
    }
}
