/*
 * Shows a card with five duration buttons and keeps one chosen value as an int. The constructor
 * inflates the layout, finds the buttons, greys them all and wires each click to a handler. Each
 * handler greys every button, highlights its own, stores its value (20, 30, 40, 60, or 500 for the
 * light button) and passes that value to the listener if one is set. setDurationOptionSelected
 * restores a value without going through the handlers. getDurationOptionSelected returns the last
 * stored value, or -1 before any choice.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.obveria.share.presentation.ui.custom.CustomButton;
import com.obveria.workouts.R;

public class WorkoutDurationSelectorView extends CardView {

    private static final String TAG = WorkoutDurationSelectorView.class.getSimpleName();

    private static final int NOTHING_SELECTED = -1;
    /**
     * Holds the last stored value and stays -1 until a button is tapped or
     * setDurationOptionSelected is called.
     */
    private int duration = NOTHING_SELECTED;

    public Button twentyBtn;
    public Button thirtyBtn;
    public Button fortyBtn;
    public Button sixtyBtn;
    public CustomButton lightBtn;

    private OnDurationChangeListener onDurationChangeListener;

    /**
     * This is the only constructor, so the view can only be created with an attribute set, as when
     * it is inflated from XML. The buttons have to be found before setButtonsUnselected runs,
     * because that method recolors all five.
     */
    public WorkoutDurationSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_workout_duration_selector, this);
        this.twentyBtn = findViewById(R.id.twenty_mins_duration);
        this.thirtyBtn = findViewById(R.id.thirty_mins_duration);
        this.fortyBtn = findViewById(R.id.forty_mins_duration);
        this.sixtyBtn = findViewById(R.id.sixty_mins_duration);
        this.lightBtn = findViewById(R.id.light_mins_duration);
        setButtonsUnselected();
        this.twentyBtn.setOnClickListener(it -> on20MinsDurationBtnClicked());
        this.thirtyBtn.setOnClickListener(it -> on30MinsDurationBtnClicked());
        this.fortyBtn.setOnClickListener(it -> on40MinsDurationBtnClicked());
        this.sixtyBtn.setOnClickListener(it -> on60MinsDurationBtnClicked());
        this.lightBtn.setOnClickListener(it -> onLightMinsDurationBtnClicked());
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, because each handler checks
     * for null before calling.
     */
    public void setOnDurationChangeListener(OnDurationChangeListener onDurationChangeListener) {
        this.onDurationChangeListener = onDurationChangeListener;
    }

    /**
     * Greys all buttons first so that only the tapped one ends up highlighted. The field is
     * updated before the listener runs, so a listener that reads getDurationOptionSelected sees
     * 20.
     */
    private void on20MinsDurationBtnClicked(){
        setButtonsUnselected();
        this.twentyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
        duration = 20;
        if (this.onDurationChangeListener != null)
            this.onDurationChangeListener.onDurarionChanged(20);
    }

    private void on30MinsDurationBtnClicked(){
        setButtonsUnselected();
        this.thirtyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
        duration = 30;
        if (this.onDurationChangeListener != null)
            this.onDurationChangeListener.onDurarionChanged(30);
    }

    private void on40MinsDurationBtnClicked(){
        setButtonsUnselected();
        this.fortyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
        duration = 40;
        if (this.onDurationChangeListener != null)
            this.onDurationChangeListener.onDurarionChanged(40);
    }

    private void on60MinsDurationBtnClicked(){
        setButtonsUnselected();
        this.sixtyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
        duration = 60;
        if (this.onDurationChangeListener != null)
            this.onDurationChangeListener.onDurarionChanged(60);
    }

    /**
     * Follows the same steps as the timed buttons but stores 500. After notifying the listener, it
     * shows a long toast with the smart_duration string on every tap.
     */
    private void onLightMinsDurationBtnClicked(){
        Log.d(TAG, "onLightMinsDurationBtnClicked: ");
        setButtonsUnselected();
        this.lightBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
        duration = 500;
        if (this.onDurationChangeListener != null)
            this.onDurationChangeListener.onDurarionChanged(500);
        Toast.makeText(getContext(), getContext().getString(R.string.smart_duration), Toast.LENGTH_LONG).show();
    }

    /**
     * Public, so callers can clear the highlight. It changes colors only and leaves the stored
     * duration unchanged.
     */
    public void setButtonsUnselected(){
        int unselectedColor = getResources().getColor(android.R.color.darker_gray);
        this.twentyBtn.setTextColor(unselectedColor);
        this.thirtyBtn.setTextColor(unselectedColor);
        this.fortyBtn.setTextColor(unselectedColor);
        this.sixtyBtn.setTextColor(unselectedColor);
        this.lightBtn.setTextColor(unselectedColor);
    }

    public int getDurationOptionSelected(){
        return duration;
    }

    /**
     * Recolors only the button that matches the value and never calls the listener; the other
     * buttons keep their current colors. A value other than 20, 30, 40, 60 or 500, such as 45,
     * matches no case but is still stored and returned by getDurationOptionSelected.
     */
    public void setDurationOptionSelected(int duration) {
        switch (duration){
            case 20:
                this.twentyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
                break;
            case 30:
                this.thirtyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
                break;
            case 40:
                this.fortyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
                break;
            case 60:
                this.sixtyBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
                break;
            case 500:
                this.lightBtn.setTextColor(getResources().getColor(com.obveria.share.R.color.colorText));
                break;
        }
        this.duration = duration;
    }

    /**
     * Receives the stored value each time a button is tapped: 20, 30, 40, 60 or 500.
     */
    public interface OnDurationChangeListener{
        public void onDurarionChanged(int optSelected);
    }

}
