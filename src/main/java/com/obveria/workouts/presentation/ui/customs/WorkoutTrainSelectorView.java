/*
 * Presents four options as rows with an icon and a text, stored as 0 for exhausted, 1 tired, 2
 * well and 3 super, with -1 before any choice. Tapping a row greys all eight labels through
 * setButtonsUnselected, colors that row, saves its number and passes it to the listener when one
 * is set. setSelection goes through the same handlers, so a restored choice repaints the rows and
 * also fires the listener. Colors are resolved through ContextCompat with the view's context.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;

public class WorkoutTrainSelectorView extends CardView {

    public static final int NOTHING_SELECTED = -1;
    /**
     * Read by getOptionSelected. Only the click handlers and setSelection change it.
     */
    private int optSelected = NOTHING_SELECTED;

    private LinearLayout exhaustedOption;
    /**
     * The icon and text fields are public, so outside code can restyle them. Any colors set that
     * way are overwritten by setButtonsUnselected or by the next tap.
     */
    public CustomTextView exhaustedlIcon;
    public TextView exhaustedText;

    private LinearLayout tiredOption;
    public CustomTextView tiredIcon;
    public TextView tiredText;

    private LinearLayout wellOption;
    public CustomTextView wellIcon;
    public TextView wellText;

    private LinearLayout superOption;
    public CustomTextView superIcon;
    public TextView superText;

    private OnWorkoutTrainChangeListener workoutTrainChangeListener;

    /**
     * The view can only be created with an attribute set, as when inflated from a layout.
     * initialize runs right after the CardView setup.
     */
    public WorkoutTrainSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Replaces any earlier listener. Null turns notifications off, because each of the four
     * handlers checks for it.
     */
    public void setWorkoutTrainChangeListener(OnWorkoutTrainChangeListener workoutTrainChangeListener) {
        this.workoutTrainChangeListener = workoutTrainChangeListener;
    }

    /**
     * The layout has to be inflated into this card before findViewById can find the row, icon and
     * text views it contains.
     */
    private void initialize(Context context){
        inflate(context, R.layout.view_train_selector, this);

        this.tiredOption = findViewById(R.id.lnTired);
        this.tiredIcon = findViewById(R.id.icTired);
        this.tiredText = findViewById(R.id.tvTired);

        // Tapping the exhausted row selects option 0.
        this.exhaustedOption = findViewById(R.id.lnExhausted);
        this.exhaustedlIcon = findViewById(R.id.icExhausted);
        this.exhaustedText = findViewById(R.id.tvExhausted);

        this.wellOption = findViewById(R.id.lnWell);
        this.wellIcon = findViewById(R.id.icWell);
        this.wellText = findViewById(R.id.tvWell);

        this.superOption = findViewById(R.id.lnSuper);
        this.superIcon = findViewById(R.id.icSuper);
        this.superText = findViewById(R.id.tvSuper);


        // Greying runs after all views are found and before the click listeners are set, so the
        // card starts with no row highlighted.
        this.setButtonsUnselected();
        this.exhaustedOption.setOnClickListener(view -> onExhaustedOptionClicked());
        this.tiredOption.setOnClickListener(view -> onTiredOptionClicked());
        this.wellOption.setOnClickListener(view -> onWellOptionClicked());
        this.superOption.setOnClickListener(view -> onSuperOptionClicked());
    }

    private void setButtonsUnselected(){
        int unselected =  ContextCompat.getColor(getContext(), android.R.color.darker_gray);
        this.tiredIcon.setTextColor(unselected);
        this.exhaustedlIcon.setTextColor(unselected);
        this.wellIcon.setTextColor(unselected);
        this.superIcon.setTextColor(unselected);
        this.tiredText.setTextColor(unselected);
        this.exhaustedText.setTextColor(unselected);
        this.wellText.setTextColor(unselected);
        this.superText.setTextColor(unselected);
    }

    /**
     * Greys all rows, then colors this one. Without the greying step, an earlier choice would stay
     * colored as well.
     */
    private void onExhaustedOptionClicked(){
        this.setButtonsUnselected();
        int selected = ContextCompat.getColor(getContext(), com.obveria.share.R.color.colorText);
        this.exhaustedlIcon.setTextColor(selected);
        this.exhaustedText.setTextColor(selected);
        this.optSelected = 0;
        if (this.workoutTrainChangeListener != null) this.workoutTrainChangeListener.onTrainSelectedChanged(0);
    }

    private void onTiredOptionClicked(){
        this.setButtonsUnselected();
        int selected = ContextCompat.getColor(getContext(), com.obveria.share.R.color.colorText);
        this.tiredIcon.setTextColor(selected);
        this.tiredText.setTextColor(selected);
        this.optSelected = 1;
        if (this.workoutTrainChangeListener != null) this.workoutTrainChangeListener.onTrainSelectedChanged(1);
    }

    private void onWellOptionClicked(){
        this.setButtonsUnselected();
        int selected = ContextCompat.getColor(getContext(), com.obveria.share.R.color.colorText);
        this.wellIcon.setTextColor(selected);
        this.wellText.setTextColor(selected);
        this.optSelected = 2;
        if (this.workoutTrainChangeListener != null) this.workoutTrainChangeListener.onTrainSelectedChanged(2);
    }

    /**
     * Follows the same pattern as the other handlers, storing and reporting 3.
     */
    private void onSuperOptionClicked(){
        this.setButtonsUnselected();
        int selected = ContextCompat.getColor(getContext(), com.obveria.share.R.color.colorText);
        this.superIcon.setTextColor(selected);
        this.superText.setTextColor(selected);
        this.optSelected = 3;
        if (this.workoutTrainChangeListener != null) this.workoutTrainChangeListener.onTrainSelectedChanged(3);
    }

    /**
     * The value is stored before the switch, so an id such as 7 is kept without recoloring or
     * notifying. Ids 0 to 3 run the matching handler, which greys the rows, highlights one, stores
     * the id again and calls the listener.
     */
    public void setSelection(int optionId){
        this.optSelected = optionId;
        switch (optionId){
            case 0:
                onExhaustedOptionClicked();
                break;
            case 1:
                onTiredOptionClicked();
                break;
            case 2:
                onWellOptionClicked();
                break;
            case 3:
                onSuperOptionClicked();
                break;
        }
    }

    public int getOptionSelected(){
        return this.optSelected;
    }

    /**
     * Receives a value from 0 to 3 after a tap or after a setSelection call that matches one of
     * them.
     */
    public interface OnWorkoutTrainChangeListener{
        public void onTrainSelectedChanged(int optSelected);
    }


}
