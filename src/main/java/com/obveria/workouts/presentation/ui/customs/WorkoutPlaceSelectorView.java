/*
 * Presents three place options, each a row with a text and an icon, and records the pick as 0, 1
 * or 2, or -1 before any pick. Tapping a row greys all six labels, colors that row's text and
 * icon, stores its number and tells the listener. setSelection reuses the same click handlers, so
 * restoring a selection also notifies the listener.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;

public class WorkoutPlaceSelectorView extends CardView {

    public static final int NOTHING_SELECTED = -1;
    /**
     * Holds 0 for gym, 1 for home, 2 for outside, or the NOTHING_SELECTED default.
     */
    private int optSelected = NOTHING_SELECTED;

    private LinearLayout gymOption;
    private TextView gymText;
    private CustomTextView gymIcon;

    private LinearLayout homeOption;
    private TextView homeText;
    private CustomTextView homeIcon;

    private LinearLayout outsideOption;
    private TextView outsideText;
    private CustomTextView outsideIcon;

    private OnWorkoutPlaceChangeListener workoutPlaceChangeListener;

    public WorkoutPlaceSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setWorkoutPlaceChangeListener(OnWorkoutPlaceChangeListener workoutPlaceChangeListener) {
        this.workoutPlaceChangeListener = workoutPlaceChangeListener;
    }

    /**
     * The views must be found before setButtonsUnselected and the click wiring run, because both
     * use them directly.
     */
    private void initialize(Context context){
        inflate(context, R.layout.view_place_selector, this);

        this.gymOption = findViewById(R.id.gym_opt);
        this.gymText = findViewById(R.id.text_gym);
        this.gymIcon = findViewById(R.id.icon_gym);

        this.homeOption = findViewById(R.id.home_opt);
        this.homeText = findViewById(R.id.text_home);
        this.homeIcon = findViewById(R.id.icon_home);

        this.outsideOption = findViewById(R.id.outside_opt);
        this.outsideText = findViewById(R.id.text_outside);
        this.outsideIcon = findViewById(R.id.icon_outside);

        this.setButtonsUnselected();
        this.gymOption.setOnClickListener(view -> onGymOptionClicked());
        this.homeOption.setOnClickListener(view -> onHomeOptionClicked());
        this.outsideOption.setOnClickListener(view -> onOutsideOptionClicked());
    }

    private void setButtonsUnselected(){
        int unselected =  getResources().getColor(android.R.color.darker_gray);
        this.gymIcon.setTextColor(unselected);
        this.homeIcon.setTextColor(unselected);
        this.outsideIcon.setTextColor(unselected);
        this.gymText.setTextColor(unselected);
        this.homeText.setTextColor(unselected);
        this.outsideText.setTextColor(unselected);
    }

    /**
     * Greys everything first so that only the gym row stays colored. The number is stored before
     * the listener runs.
     */
    private void onGymOptionClicked(){
        this.setButtonsUnselected();
        int selected = getResources().getColor(com.obveria.share.R.color.colorText);
        this.gymText.setTextColor(selected);
        this.gymIcon.setTextColor(selected);
        this.optSelected = 0;
        if (this.workoutPlaceChangeListener != null) this.workoutPlaceChangeListener.onPlaceSelectedChanged(0);
    }

    private void onHomeOptionClicked(){
        this.setButtonsUnselected();
        int selected = getResources().getColor(com.obveria.share.R.color.colorText);
        this.homeText.setTextColor(selected);
        this.homeIcon.setTextColor(selected);
        this.optSelected = 1;
        if (this.workoutPlaceChangeListener != null) this.workoutPlaceChangeListener.onPlaceSelectedChanged(1);
    }

    private void onOutsideOptionClicked(){
        this.setButtonsUnselected();
        int selected = getResources().getColor(com.obveria.share.R.color.colorText);
        this.outsideText.setTextColor(selected);
        this.outsideIcon.setTextColor(selected);
        this.optSelected = 2;
        if (this.workoutPlaceChangeListener != null) this.workoutPlaceChangeListener.onPlaceSelectedChanged(2);
    }

    /**
     * optSelected is assigned before the switch. An id outside 0 to 2, such as 3, is therefore
     * kept and returned by getOptionSelected, while the colors stay as they were and the listener
     * is not called. For 0 to 2, the handler stores the same number again and calls the listener.
     */
    public void setSelection(int optionId){
        this.optSelected = optionId;
        switch (optionId){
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

    public int getOptionSelected(){
        return this.optSelected;
    }

    /**
     * Called with 0, 1 or 2 after each tap or after a setSelection call that matches one of them.
     */
    public interface OnWorkoutPlaceChangeListener{
        public void onPlaceSelectedChanged(int optSelected);
    }
}
