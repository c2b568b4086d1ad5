/*
 * Shows one toggle button per SubObjective in a vertical list and makes them act as a
 * single-choice group. setOptions rebuilds every child through initializeOptions. Each button
 * takes its sub-objective id as its view id and shares one checked-change listener. When a button
 * becomes checked, the listener stores that id, unchecks every other child and passes the id to
 * the ItemSelectListener. setOnItemSelectListener has to be called before any button is checked,
 * because the callback calls the listener directly.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.ralleno.coredata.data.models.SubObjective;
import com.obveria.share.R;

import java.util.ArrayList;
import java.util.List;

public class SubObjectiveSelectorView extends LinearLayout {

    private static final String TAG = "SubObjectiveSelectorView";
    /**
     * Sentinel that getSubObjectiveSelectedId returns until a button is checked or the setter
     * stores another value.
     */
    public static final int NOTHING_SELECTED = -1;
    private final Context context;
    private ItemSelectListener itemSelectListener;
    private List<SubObjective> options = new ArrayList<>();
    private int subObjectiveSelectedId = NOTHING_SELECTED;

    /**
     * One instance is shared by every button that initializeOptions creates, so it tells them
     * apart only by view id.
     */
    private CompoundButton.OnCheckedChangeListener onSubObjectiveCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only a check is reported. Unchecking, including tapping the selected button again,
            // leaves subObjectiveSelectedId as it was and notifies nobody.
            if (b) {
                subObjectiveSelectedId = compoundButton.getId();
                //deselect all toggle buttons except the one selected
                for (int i = 0; i < getChildCount(); i++) {
                    // Unchecking the other buttons calls this listener again with b false, which
                    // does nothing, so it does not recurse. Two options with the same id would
                    // both be skipped here and could both stay checked.
                    if (getChildAt(i).getId() != subObjectiveSelectedId) {
                        ((ToggleButton) getChildAt(i)).setChecked(false);
                    }
                }
                // The value reported is the view id, which initializeOptions set to the
                // SubObjective id.
                itemSelectListener.onSubObjectiveItemSelected(subObjectiveSelectedId);
            }
        }
    };

    public interface ItemSelectListener {
        void onSubObjectiveItemSelected(int objetiveSelected);
    }

    public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }


    /**
     * Only a Context constructor exists, so the view is built in code and not inflated from XML
     * attributes.
     */
    public SubObjectiveSelectorView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

    }

    public void setOptions(List<SubObjective> options) {

        initializeOptions(options);
    }

    /**
     * Replaces every child. A null list leaves the view empty with no dividers.
     * subObjectiveSelectedId is not reset here.
     */
    private void initializeOptions(List<SubObjective> options) {
        this.options = options;
        removeAllViews();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                // Buttons are added in list order, so the first option is at the top.
                ToggleButton toggleButton = new ToggleButton(context);
                LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                parametros.setMargins(0, 0, 0, 0);
                toggleButton.setLayoutParams(parametros);
                toggleButton.setId(options.get(i).getId());
                toggleButton.setChecked(false);

                toggleButton.setText(options.get(i).getName());
                toggleButton.setTextOff(options.get(i).getName());
                toggleButton.setTextOn(options.get(i).getName());
                toggleButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                toggleButton.setTextSize(20f);
                toggleButton.setAllCaps(true);
                toggleButton.setPadding(16,16,16,16);
                toggleButton.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                toggleButton.setBackground(ContextCompat.getDrawable(context, com.obveria.sportsprofile.R.drawable.item_selector));
                toggleButton.setClickable(true);
                toggleButton.setOnCheckedChangeListener(onSubObjectiveCheckedChangeListener);

                this.addView(toggleButton);
            }

            // With SHOW_DIVIDER_MIDDLE, dividers are drawn only between buttons, not above the
            // first or below the last.
            setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
            setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

    }

    public int getSubObjectiveSelectedId() {
        return this.subObjectiveSelectedId;
    }

    /**
     * Only the stored id changes. No button is checked or unchecked, and no listener is called.
     */
    public void setSubObjectiveSelectedId(int subObjectiveSelectedId) {
        this.subObjectiveSelectedId = subObjectiveSelectedId;
    }



}
