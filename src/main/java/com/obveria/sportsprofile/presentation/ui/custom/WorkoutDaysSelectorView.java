/*
 * A card of seven toggle buttons for the days Monday to Sunday. Selection is kept in a Boolean
 * array indexed 0 to 6 and read out as a comma-separated string of day numbers 1 to 7. initialize
 * inflates the layout, greys every button, clears the array and attaches the click listeners. Each
 * click flips one array entry, and that entry drives the button's checked state and text colour.
 * setWorkoutDaysSelected marks days from a list of numbers, and getWorkoutDaysSelected reads only
 * the array.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import com.obveria.sportsprofile.R;

import java.util.Arrays;
import java.util.List;

public class WorkoutDaysSelectorView extends CardView {

    /**
     * Logging tag.
     */
    private static final String TAG = "WorkoutDaysSelectorView";

    /**
     * Indicates that no day is selected.
     * {@value}
     */
    public static final String NOTHING_SELECTED = "";

    /**
     * Keep tracking of the days selected.
     */
    private Boolean[] daysSelected;

    /**
     * The option corresponding for each day of the week
     */
    public ToggleButton mondayBtn;
    public ToggleButton tuesdayBtn;
    public ToggleButton wednesdayBtn;
    public ToggleButton thursdayBtn;
    public ToggleButton fridayBtn;
    public ToggleButton saturdayBtn;
    public ToggleButton sundayBtn;


    /**
     * The AttributeSet constructor lets the card be inflated from an XML layout.
     */
    public WorkoutDaysSelectorView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.view_workout_days_selector, this);
        mondayBtn = (ToggleButton) findViewById(R.id.monday_opt);
        tuesdayBtn = (ToggleButton) findViewById(R.id.tuesday_opt);
        wednesdayBtn = (ToggleButton) findViewById(R.id.wednesday_opt);
        thursdayBtn = (ToggleButton) findViewById(R.id.thursday_opt);
        fridayBtn = (ToggleButton) findViewById(R.id.friday_opt);
        saturdayBtn = (ToggleButton) findViewById(R.id.saturday_opt);
        sundayBtn = (ToggleButton) findViewById(R.id.sunday_opt);

        //Reset all colors
        setButtonsUnselected();

        // Without the fill, every element would be null, and unboxing it in toggleDay would throw
        // NullPointerException.
        daysSelected = new Boolean[7];
        Arrays.fill(daysSelected, false);

        // Set up listeners
        setupListeners();
    }

    private void setupListeners() {

        // Index 0 is Monday through index 6 for Sunday, which is the day number minus one used by
        // setWorkoutDaysSelected and getWorkoutDaysSelected.
        mondayBtn.setOnClickListener(view -> toggleDay(0, mondayBtn));

        tuesdayBtn.setOnClickListener(view -> toggleDay(1, tuesdayBtn));

        wednesdayBtn.setOnClickListener(view -> toggleDay(2, wednesdayBtn));

        thursdayBtn.setOnClickListener(view -> toggleDay(3, thursdayBtn));

        fridayBtn.setOnClickListener(view -> toggleDay(4, fridayBtn));

        saturdayBtn.setOnClickListener(view -> toggleDay(5, saturdayBtn));

        sundayBtn.setOnClickListener(view -> toggleDay(6, sundayBtn));
    }

    /**
     * A ToggleButton has already flipped its own checked state when its click listener runs. The
     * explicit setChecked calls bring the button back in line with the array, which decides the
     * state.
     */
    private void toggleDay(int index, ToggleButton toggleButton) {
        if (daysSelected[index]) {
            toggleButton.setChecked(false);
            daysSelected[index] = false;
            // Grey marks an unselected day and colorText a selected one. These are the same
            // colours setButtonsUnselected and setWorkoutDaysSelected use.
            toggleButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            toggleButton.setChecked(true);
            daysSelected[index] = true;
            toggleButton.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
        }
    }

    /**
     * Reset workout days colors.
     */
    public void setButtonsUnselected() {
        // Only text colours change. The array and checked states stay as they were, so calling
        // this alone can leave selected days shown grey.
        int color = getResources().getColor(android.R.color.darker_gray);
        mondayBtn.setTextColor(color);
        tuesdayBtn.setTextColor(color);
        wednesdayBtn.setTextColor(color);
        thursdayBtn.setTextColor(color);
        fridayBtn.setTextColor(color);
        saturdayBtn.setTextColor(color);
        sundayBtn.setTextColor(color);
    }

    /**
     * Each selected day is inserted at the front, so the order is descending. For example, Monday
     * and Wednesday give "1,", then "3,1,", and after the trailing comma is cut the result is
     * "3,1". No selection gives "", which equals NOTHING_SELECTED.
     */
    public String getWorkoutDaysSelected() {
        StringBuilder mBuffer = new StringBuilder();

        try {
            for (int i = 0; i < daysSelected.length; i++) {
                if (daysSelected[i]) {
                    mBuffer.insert(0, (i + 1) + ",");
                }
            }
            if (mBuffer.length() > 0) {
                mBuffer.setLength(mBuffer.length() - 1);
            }
        } catch (Exception e) {
            // On an exception the trace is printed and whatever was built so far is returned.
            e.printStackTrace();
        }

        return mBuffer.toString();
    }

    /**
     * From the user profile, sets to the corresponding days of the week
     * the user workout days.
     *
     * @param daySelected Days of the week, from 1 (Monday) to 7 (Sunday).
     */
    public void setWorkoutDaysSelected(List<Integer> daySelected) {

        // Days are only added. A day already selected but missing from the list stays selected,
        // and numbers outside 1 to 7 are ignored. A null list, or a null element being unboxed,
        // throws NullPointerException.
        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);

        for (int option : daySelected) {
            switch (option) {
                case 1:
                    daysSelected[0] = true;
                    mondayBtn.setTextColor(selectedColor);
                    mondayBtn.setChecked(true);
                    break;
                case 2:
                    daysSelected[1] = true;
                    tuesdayBtn.setTextColor(selectedColor);
                    tuesdayBtn.setChecked(true);
                    break;
                case 3:
                    daysSelected[2] = true;
                    wednesdayBtn.setTextColor(selectedColor);
                    wednesdayBtn.setChecked(true);
                    break;
                case 4:
                    daysSelected[3] = true;
                    thursdayBtn.setTextColor(selectedColor);
                    thursdayBtn.setChecked(true);
                    break;
                case 5:
                    daysSelected[4] = true;
                    fridayBtn.setTextColor(selectedColor);
                    fridayBtn.setChecked(true);
                    break;
                case 6:
                    daysSelected[5] = true;
                    saturdayBtn.setTextColor(selectedColor);
                    saturdayBtn.setChecked(true);
                    break;
                case 7:
                    daysSelected[6] = true;
                    sundayBtn.setTextColor(selectedColor);
                    sundayBtn.setChecked(true);
                    break;
            }
        }

    }


}
