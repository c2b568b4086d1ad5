/*
 * Inflates a minutes input, a seconds input and a header, and turns the entered text into time
 * totals. The constructor runs initialize first, which looks up the views and attaches the focus
 * listener, and then styles the header. Gaining focus clears an input so the user can type a fresh
 * value. setMinutes and setSeconds write both the fields and the inputs, but the totals are parsed
 * only from the inputs' current text.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.sportsprofile.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class TargetTimeSelectorView extends LinearLayout {

    /**
     * Logging tag.
     */
    private static final String TAG = "TargetTimeSelectorView";
    private int minutes = 5;
    private int seconds = 0;

    public EditText minutesInput;
    public EditText secondsInput;
    public TextView infoHeader;
    private ThemeRepository themeRepository;

    public TargetTimeSelectorView(Context context) {
        super(context);
        initialize(context);
        themeRepository = new ThemeRepositoryImp(context);
        infoHeader.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        infoHeader.setTextColor(Color.WHITE);
    }

    /**
     * Splits a number of seconds into {minutes, seconds}, e.g. 125 gives {2, 5}. Zero gives {0,
     * 0}, and Java division truncates toward zero, so -125 gives {-2, -5}.
     */
    public static Integer[] getTargetTimeInMinutesAndSeconds(int targetTime) {
        Integer[] res = new Integer[2];
        res[0] = 0;
        res[1] = 0;
        if (targetTime != 0) {
            res[0] = targetTime / 60;
            res[1] = targetTime % 60;
        }
        return res;
    }

    public void setMinutes(int min) {
        minutes = min;
        minutesInput.setText(String.valueOf(min));
    }

    public void setSeconds(int sec) {
        seconds = sec;
        secondsInput.setText(String.valueOf(sec));
    }

    private void initialize(Context context) {

        inflate(context, R.layout.view_target_time_selector, this);
        minutesInput = (EditText) findViewById(R.id.minutes_input);
        secondsInput = (EditText) findViewById(R.id.seconds_input);
        infoHeader = (TextView) findViewById(R.id.infoHeader);

        minutesInput.setOnFocusChangeListener(inputsFocusChangeListener);
        secondsInput.setOnFocusChangeListener(inputsFocusChangeListener);

        infoHeader.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(context));
    }

    /**
     * Handles focus change of inputs, and if focused,
     * removes the initial content.
     */
    private final OnFocusChangeListener inputsFocusChangeListener =
            new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only gaining focus clears the text. Losing focus leaves whatever the user
                    // typed.
                    if (view.getId() == R.id.minutes_input && hasFocus)
                        minutesInput.setText(getResources().getString(com.obveria.share.R.string.empty_string));
                    else if (view.getId() == R.id.seconds_input && hasFocus)
                        secondsInput.setText(getResources().getString(com.obveria.share.R.string.empty_string));
                }
            };

    /**
     * Both inputs must hold integers. For example, "2" and "30" give 2*60000 + 30*1000 = 150000.
     * Empty text, such as after a focus clear, makes parseInt throw NumberFormatException.
     */
    public int getTargetTimeInMilliseconds() {
        return Integer.parseInt(minutesInput.getText().toString()) * 60 * 1000 +
                Integer.parseInt(secondsInput.getText().toString()) * 1000;

    }


    public int getTargetTimeInSeconds() {
        int minutes = 0;
        int seconds = 0;
        // The result is 0 unless both inputs are non-empty, so "3" with an empty seconds input
        // gives 0, not 180. Non-numeric text still reaches parseInt and throws.
        if ((!minutesInput.getText().toString().equals("") && !secondsInput.getText().toString().equals(""))) {

            minutes = Integer.parseInt(minutesInput.getText().toString()) * 60;
            seconds = Integer.parseInt(secondsInput.getText().toString());
        } else {
            minutes = 0;
            seconds = 0;
        }

        return minutes + seconds;

    }


}
