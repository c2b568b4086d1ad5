/*
 * Builds a vertical list of toggle buttons, one per Objective, that behaves as a single choice.
 * setOptions rebuilds the list, dropping earlier buttons. A tap unchecks every button, checks the
 * tapped one, then maps its label to a pseudo id by comparing it with five string resources. The
 * id is stored and passed to the listener. A listener must be set with setOnItemSelectListener
 * before any option is tapped, as the click handler calls it without a check.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.ralleno.coredata.data.models.Objective;
import com.obveria.sportsprofile.R;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveSelectorView extends LinearLayout {

    private static final String TAG = "ObjectiveSelectorView";
    private final Context context;
    public static final String NOTHING_SELECTED = "";
    private List<Objective> options = new ArrayList<>();
    private ItemSelectListener itemSelectListener;
    /**
     * Holds NOTHING_SELECTED until the first tap on a label that matches one of the five
     * resources.
     */
    private String objectiveSelectedPseudoId = NOTHING_SELECTED;

    public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public ObjectiveSelectorView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOptions(List<Objective> options) {
        createOptions(options);
    }

    private void createOptions(List<Objective> options) {
        this.options = options;

        // Clears the earlier buttons so repeated calls do not stack lists.
        removeAllViews();  //Remueve las opciones existentes

        /**
         * Crea la lista con todas las opciones posibles
         */
        for (int i = 0; i < options.size(); i++) {
            ToggleButton tb = new ToggleButton(context);
            LayoutParams params =
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            tb.setLayoutParams(params);
            // The Objective id, cast to int, becomes the view id.
            tb.setId((int)options.get(i).getId());
            tb.setChecked(false);
            tb.setText(options.get(i).getName());
            // The same name is used for both states so the label stays fixed when toggled, and the
            // click handler reads getTextOn to identify the option.
            tb.setTextOff(options.get(i).getName());
            tb.setTextOn(options.get(i).getName());
            tb.setTextColor(ContextCompat.getColor(getContext(), com.obveria.share.R.color.colorText));
            tb.setTextSize(20);
            tb.setAllCaps(true);
            tb.setPadding(16,16,16,16);
            tb.setGravity(Gravity.CENTER);

            tb.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_selector));

            tb.setClickable(true);

            tb.setOnClickListener(onOptionClickListener);

            addView(tb);
        }
        setDividerDrawable(ContextCompat.getDrawable(context, com.obveria.share.R.drawable.divider));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * ToggleButton toggles itself before calling this listener, so tapping a checked button first
     * unchecks it. The loop then unchecks all children, and the explicit setChecked(true) leaves
     * the tapped one checked. The loop treats every child as a ToggleButton, which holds while
     * createOptions is the only code adding views.
     */
    private View.OnClickListener onOptionClickListener = v -> {
        for (int i = 0; i < this.getChildCount(); i++) {
            ((ToggleButton) this.getChildAt(i)).setChecked(false);
        }
        ToggleButton toggleB = ((ToggleButton) v);
        toggleB.setChecked(true);

        // Setup pseudo id
        if (toggleB.getTextOn().equals(getResources().getString(R.string.health))) {
            objectiveSelectedPseudoId = "health";
        } else
        if (toggleB.getTextOn().equals(getResources().getString(R.string.sports))) {
            objectiveSelectedPseudoId = "performance";
        } else
        if (toggleB.getTextOn().equals(getResources().getString(R.string.muscular))) {
            objectiveSelectedPseudoId = "define";
        } else
        if (toggleB.getTextOn().equals(getResources().getString(R.string.slim))) {
            objectiveSelectedPseudoId = "weight_loss";
        } else
        if (toggleB.getTextOn().equals(getResources().getString(R.string.functional))) {
            objectiveSelectedPseudoId = "strengthen";
        }

        // Called on every tap, even when the label matched nothing and the id is unchanged.
        itemSelectListener.onObjectiveItemSelected(objectiveSelectedPseudoId);
    };

    public String getObjectiveSelectedPseudoId() { return objectiveSelectedPseudoId; }
    /**
     * Returns the same pseudo id as getObjectiveSelectedPseudoId, not the option's name.
     */
    public String getObjectiveSelectedNamed() { return objectiveSelectedPseudoId; }

    public interface ItemSelectListener {
        void onObjectiveItemSelected(String idSelected);
    }
}
