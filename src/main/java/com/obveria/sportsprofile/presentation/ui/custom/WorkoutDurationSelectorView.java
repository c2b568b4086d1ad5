/*
 * A card of five duration buttons. Each stands for a fixed value: 20, 30, 40 or 60, with 500 for
 * the light option. Selection is shown only by text colour. A click greys every button, highlights
 * the clicked one, stores its value in duration and reports it to the optional
 * OnDurationChangeListener. setDurationOptionSelected does the same from outside without
 * notifying, and duration reads -1 until one of these paths runs.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.obveria.share.presentation.ui.custom.CustomButton;
import com.obveria.sportsprofile.R;

public class WorkoutDurationSelectorView extends CardView {


    /**
     * Logging tag.
     */
    private static final String TAG = "WorkoutDurationSelectorView";

    /**
     * Indicates that no duration is selected.
     * {@value}
     */
    private static final int NOTHING_SELECTED = -1;

    /**
     * The chosen workout duration
     */
    private int duration = NOTHING_SELECTED;

    /**
     * The option corresponding for each duration
     */
    public Button twentyBtn;
    public Button thirtyBtn;
    public Button fortyBtn;
    public Button sixtyBtn;
    public CustomButton lightBtn;
    private OnDurationChangeListener onDurationChangeListener;

    public WorkoutDurationSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The buttons must be looked up before setButtonsUnselected and setupListeners, because
        // both dereference them.
        inflate(context, R.layout.view_workout_duration_selector, this);
        twentyBtn = (Button) findViewById(R.id.twenty_mins_duration);
        thirtyBtn = (Button) findViewById(R.id.thirty_mins_duration);
        fortyBtn = (Button) findViewById(R.id.forty_mins_duration);
        sixtyBtn = (Button) findViewById(R.id.sixty_mins_duration);
        lightBtn = (CustomButton) findViewById(R.id.light_mins_duration);

        //Reset all colors
        setButtonsUnselected();

        // Set up listeners
        setupListeners();
    }

    public interface OnDurationChangeListener {
        void onDurationChanged(int duration);
    }

    public void setOnDurationChangeListener(OnDurationChangeListener onDurationChangeListener) {
        this.onDurationChangeListener = onDurationChangeListener;
    }


    private void setupListeners() {
        // Greying every button first leaves only the clicked one highlighted.
        this.twentyBtn.setOnClickListener(view -> {
            setButtonsUnselected();
            twentyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
            duration = 20;
            // The null check lets the view work with no listener set.
            if (onDurationChangeListener != null) onDurationChangeListener.onDurationChanged(20);
        });

        this.thirtyBtn.setOnClickListener(view -> {
            setButtonsUnselected();
            thirtyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
            duration = 30;
            if (onDurationChangeListener != null) onDurationChangeListener.onDurationChanged(30);
        });

        this.fortyBtn.setOnClickListener(view -> {
            setButtonsUnselected();
            fortyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
            duration = 40;
            if (onDurationChangeListener != null) onDurationChangeListener.onDurationChanged(40);

        });

        this.sixtyBtn.setOnClickListener(view -> {
            setButtonsUnselected();
            sixtyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
            duration = 60;
            if (onDurationChangeListener != null) onDurationChangeListener.onDurationChanged(60);
        });

        this.lightBtn.setOnClickListener(view -> {
            setButtonsUnselected();
            lightBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
            // This option stores and reports 500, the same value that setDurationOptionSelected
            // maps back to lightBtn. The toast shows after the listener is notified.
            duration = 500;
            if (onDurationChangeListener != null) onDurationChangeListener.onDurationChanged(500);
            Toast.makeText(this.getContext(), getContext().getString(R.string.intelligent_duration), Toast.LENGTH_LONG).show();
        });
    }


    /**
     * Reset workout duration colors for each option.
     */
    public void setButtonsUnselected() {
        // Only colours are reset. The stored duration is kept.
        int color = getResources().getColor(android.R.color.darker_gray);
        twentyBtn.setTextColor(color);
        thirtyBtn.setTextColor(color);
        fortyBtn.setTextColor(color);
        sixtyBtn.setTextColor(color);
        lightBtn.setTextColor(color);

    }

    /**
     * Returns the duration option chosen
     */
    public int getDurationOptionSelected() {
        // Returns -1 until a button is clicked or setDurationOptionSelected is called.
        return duration;
    }

    /**
     * From the user profile, sets to the corresponding duration option
     * the user workout duration.
     *
     * @param durationSelected Duration chosen.
     */
    public void setDurationOptionSelected(int durationSelected) {

        // Everything is greyed first, so a value matching no case still leaves every button grey.
        // That value is stored anyway; for example, 45 shows no highlight while the getter returns
        // 45. No listener is called.
        setButtonsUnselected();

        int selectedColor = getResources().getColor(com.obveria.share.R.color.colorText);
        switch (durationSelected) {
            case 20:
                twentyBtn.setTextColor(selectedColor);
                break;
            case 30:
                thirtyBtn.setTextColor(selectedColor);
                break;
            case 40:
                fortyBtn.setTextColor(selectedColor);
                break;
            case 60:
                sixtyBtn.setTextColor(selectedColor);
                break;
            case 500:
                lightBtn.setTextColor(selectedColor);
                break;
            default:
                break;
        }

        this.duration = durationSelected;
    }


}
