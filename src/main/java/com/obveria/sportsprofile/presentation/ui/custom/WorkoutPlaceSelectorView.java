/*
 * Card-style selector of three workout places, inflated from view_place_selector, where each
 * option is a row holding a text label and an icon label. Tapping a row, or calling setSelection,
 * first grays all three options and then colors the chosen one with the shared text color. It then
 * stores the chosen index in optSelected (0 gym, 1 home, 2 outside) and reports that index to the
 * optional listener. getOptionSelected returns the stored index, which is NOTHING_SELECTED until a
 * choice is made.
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

public class WorkoutPlaceSelectorView extends CardView {

    //region VARIABLES
    public static final int NOTHING_SELECTED = -1;
    //Layout components
    private LinearLayout gymOption;
    private TextView gymTest;
    private CustomTextView gymIcon;
    private LinearLayout homeOption;
    private TextView homeText;
    private CustomTextView homeIcon;
    private LinearLayout outsideOption;
    private TextView outsideText;
    private CustomTextView outsideIcon;

    private int optSelected = NOTHING_SELECTED;
    //Callbacks
    private OnWorkoutPlaceChangeListener workoutPlaceChangeListener;
    //endregion

    public WorkoutPlaceSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflation constructor exists, so the children are inflated and wired as
        // soon as the view is built from a layout.
        initialize(context);
    }

    /**
     * May stay null; each selection handler checks for null before notifying.
     */
    public void setWorkoutPlaceChangeListener(OnWorkoutPlaceChangeListener workoutPlaceChangeListener) {
        this.workoutPlaceChangeListener = workoutPlaceChangeListener;
    }

    //region METHODS

    private void initialize(Context context) {
        // Attaches the layout as children of this card so the findViewById calls below search it;
        // all three options then start grayed.
        inflate(context, R.layout.view_place_selector, this);
        gymOption = findViewById(R.id.gym_opt);
        gymTest = findViewById(R.id.text_gym);
        gymIcon = findViewById(R.id.icon_gym);
        homeOption = findViewById(R.id.home_opt);
        homeText = findViewById(R.id.text_home);
        homeIcon = findViewById(R.id.icon_home);
        outsideOption = findViewById(R.id.outside_opt);
        outsideText = findViewById(R.id.text_outside);
        outsideIcon = findViewById(R.id.icon_outside);
        setButtonsUnselected();

        gymOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGymOptionClicked();
            }
        });

        homeOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeOptionClicked();
            }
        });

        outsideOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onOutsideOptionClicked();
            }
        });
    }

    /**
     * Resets every icon and label to the system dark gray; each selection handler calls this first
     * so that only one option is highlighted afterwards.
     */
    private void setButtonsUnselected() {
        int buttonColorDeactivated = getResources().getColor(android.R.color.darker_gray);
        gymIcon.setTextColor(buttonColorDeactivated);
        homeIcon.setTextColor(buttonColorDeactivated);
        outsideIcon.setTextColor(buttonColorDeactivated);

        gymTest.setTextColor(buttonColorDeactivated);
        homeText.setTextColor(buttonColorDeactivated);
        outsideText.setTextColor(buttonColorDeactivated);
    }

    /**
     * Highlights the gym row, records index 0 and notifies the listener; setSelection also reaches
     * this, so a programmatic selection fires the callback too.
     */
    public void onGymOptionClicked() {
        setButtonsUnselected();
        int buttonColorActivated = getResources().getColor(com.obveria.share.R.color.colorText);
        gymTest.setTextColor(buttonColorActivated);
        gymIcon.setTextColor(buttonColorActivated);
        optSelected = 0;
        if (workoutPlaceChangeListener != null)
            workoutPlaceChangeListener.onPlaceSelectedChanged(0);
    }

    public void onHomeOptionClicked() {
        setButtonsUnselected();
        int buttonColorActivated = getResources().getColor(com.obveria.share.R.color.colorText);
        homeText.setTextColor(buttonColorActivated);
        homeIcon.setTextColor(buttonColorActivated);
        optSelected = 1;
        if (workoutPlaceChangeListener != null)
            workoutPlaceChangeListener.onPlaceSelectedChanged(1);
    }

    public void onOutsideOptionClicked() {
        setButtonsUnselected();
        int buttonColorActivated = getResources().getColor(com.obveria.share.R.color.colorText);
        outsideText.setTextColor(buttonColorActivated);
        outsideIcon.setTextColor(buttonColorActivated);
        optSelected = 2;
        if (workoutPlaceChangeListener != null)
            workoutPlaceChangeListener.onPlaceSelectedChanged(2);
    }

    /**
     * Stores the value, then replays the matching click handler, which stores it again and
     * notifies the listener. A value outside 0 to 2 is stored but leaves the colors and the
     * listener untouched: setSelection(5) makes getOptionSelected return 5 while the previous
     * highlight remains.
     */
    public void setSelection(int workoutPlace) {
        optSelected = workoutPlace;
        switch (optSelected) {
            case 0:
                onGymOptionClicked();
                break;
            case 1:
                onHomeOptionClicked();
                break;
            case 2:
                onOutsideOptionClicked();
                break;
        }
    }

    public int getOptionSelected() {
        return optSelected;
    }

    //endregion


    //region CALLBACKS and INTERFACES
    public interface OnWorkoutPlaceChangeListener {
        /**
         * Receives 0, 1 or 2 on each selection, whether it came from a tap or from setSelection.
         */
        void onPlaceSelectedChanged(int place);
    }
    //endregion

}
