/*
 * Two-option cardio picker (race or static) inflated from view_cardio_selector. Both options start
 * in darker gray, and the chosen option's label and icon take colorText. Taps and setSelection run
 * the same handlers, which recolour, store 0 for race or 1 for static, and notify the listener.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;

public class WorkoutCardioSelectorView extends LinearLayout {
    private static final String TAG = WorkoutCardioSelectorView.class.getSimpleName();

    /**
     * Public so callers can compare getOptionSelected results and listener values against them.
     */
    public static final int NOTHING_SELECTED = -1;
    public static final int RACE = 0;
    public static final int STATIC = 1;


    public LinearLayout raceBtn, staticBtn;
    public TextView textRace, textStatic;
    public CustomTextView iconRace, iconStatic;
    private OnWorkoutCardioChangeListener workoutCardioChangeListener;
    /**
     * Holds -1 until the first choice. setButtonsUnselected changes only colours, so once set,
     * this never returns to -1.
     */
    private int cardioSelected = NOTHING_SELECTED;

    public interface OnWorkoutCardioChangeListener {
        void onCardioSelectedChanged(int option);
    }

    public void setWorkoutCardioChangeListener(OnWorkoutCardioChangeListener workoutCardioChangeListener) {
        this.workoutCardioChangeListener = workoutCardioChangeListener;
    }

    public WorkoutCardioSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.view_cardio_selector, this);
        raceBtn = findViewById(R.id.race_option);
        textRace = findViewById(R.id.text_race);
        iconRace = findViewById(R.id.icon_race);
        staticBtn = findViewById(R.id.static_option);
        textStatic = findViewById(R.id.text_static);
        iconStatic = findViewById(R.id.icon_static);

        setButtonsUnselected();

        setElevation(0f);

        raceBtn.setOnClickListener(v -> onRaceOptionClicked());
        staticBtn.setOnClickListener(v -> onStaticOptionClicked());
    }

    /**
     * Resets both labels and both icons to gray, but leaves cardioSelected unchanged and does not
     * notify.
     */
    private void setButtonsUnselected() {
        int colorGray = getResources().getColor(android.R.color.darker_gray);
        textRace.setTextColor(colorGray);
        textStatic.setTextColor(colorGray);
        iconRace.setTextColor(colorGray);
        iconStatic.setTextColor(colorGray);
    }

    /**
     * Everything is grayed first and then the race pair is coloured, so exactly one option is
     * highlighted. The listener fires after the field is updated, so getOptionSelected called
     * inside the callback returns RACE.
     */
    private void onRaceOptionClicked()
    {
        setButtonsUnselected();
        int colorOption = getResources().getColor(com.obveria.share.R.color.colorText);
        textRace.setTextColor(colorOption);
        iconRace.setTextColor(colorOption);

        cardioSelected = RACE;
        if (workoutCardioChangeListener != null)
            workoutCardioChangeListener.onCardioSelectedChanged(RACE);
    }

    private void onStaticOptionClicked()
    {
        setButtonsUnselected();
        int colorOption = getResources().getColor(com.obveria.share.R.color.colorText);
        textStatic.setTextColor(colorOption);
        iconStatic.setTextColor(colorOption);

        cardioSelected = STATIC;
        if (workoutCardioChangeListener != null)
            workoutCardioChangeListener.onCardioSelectedChanged(STATIC);
    }

    public int getOptionSelected() {
        return cardioSelected;
    }

    /**
     * Goes through the click handlers, so it recolours and fires the listener just as a real tap
     * would. Any value other than RACE selects STATIC: both setSelection(NOTHING_SELECTED) and
     * setSelection(5) end with cardioSelected = 1.
     */
    public void setSelection(int option)
    {
        if (option == RACE)
            onRaceOptionClicked();
        else
            onStaticOptionClicked();
    }
}
