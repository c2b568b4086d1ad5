/*
 * Builds a vertical list of toggle buttons, one per Pathology, where several can be checked at
 * once. initialize rebuilds the list and checks each button whose id is in the given list. It then
 * attaches one shared listener that adds an id to pathologiesIdsSelected when a button is checked
 * and removes it when unchecked. Text colour follows the state: white when checked, colorText
 * otherwise.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.ralleno.coredata.data.models.Pathology;
import com.obveria.share.R;

import java.util.ArrayList;
import java.util.List;

public class PathologiesSelectorView extends LinearLayout {

    private static final String TAG = "PathologiesSelectorView";
    private final Context context;
    private List<Pathology> options = new ArrayList<>();

    /**
     * Returns the list the listener edits, which is null until initialize runs.
     */
    public List<Integer> getPathologiesIdsSelected() {return pathologiesIdsSelected;}

    private List<Integer> pathologiesIdsSelected;

    public PathologiesSelectorView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void initialize(List<Pathology> options, List<Integer> pathologiesSelected) {
        removeAllViews();

        this.options = options;

        // The caller's list is stored as the same object, so later taps add to and remove from it;
        // null starts an empty list.
        if (pathologiesSelected != null)
            this.pathologiesIdsSelected = pathologiesSelected;
        else
            pathologiesIdsSelected = new ArrayList<>();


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
            tb.setId(this.options.get(i).getId());
            // The checked state is set before the listener is attached below, so preselected ids
            // are not added a second time.
            if (this.pathologiesIdsSelected.contains(options.get(i).getId())) {
                tb.setChecked(true);
            } else {
                tb.setChecked(false);
            }
            tb.setText(options.get(i).getNombre());
            tb.setTextOff(options.get(i).getNombre());
            tb.setTextOn(options.get(i).getNombre());
            // The starting colour matches what the listener sets on later changes.
            tb.setTextColor(getResources().getColor(tb.isChecked() ? R.color.white : R.color.colorText));
            tb.setTextSize(20);
            tb.setAllCaps(true);
            tb.setPadding(16,16,16,16);
            tb.setTextAlignment(TEXT_ALIGNMENT_CENTER);

            // item_selector comes from this module's R, while the colours and divider come from
            // the shared R imported above.
            tb.setBackground(getResources().getDrawable(com.obveria.sportsprofile.R.drawable.item_selector));


            tb.setClickable(true);

            tb.setOnCheckedChangeListener(onPathologyCheckedChangeListener);

            addView(tb);
        }
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    private CompoundButton.OnCheckedChangeListener onPathologyCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // The view id is the Pathology id given at creation, so the list holds pathology
                // ids.
                pathologiesIdsSelected.add(buttonView.getId());
                buttonView.setTextColor(getResources().getColor(R.color.white));
            }
            else {
                // The entry is an Integer compared with an int, so it is unboxed and matched by
                // value. The text colour changes only when a matching entry is found.
                for (int i = 0; i < pathologiesIdsSelected.size(); i++) {
                    if (pathologiesIdsSelected.get(i) == buttonView.getId()) {
                        buttonView.setTextColor(getResources().getColor(R.color.colorText));
                        pathologiesIdsSelected.remove(i);
                    }
                }
            }
        }
    };
}
