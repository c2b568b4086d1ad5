/*
 * Shows one toggle button per Material in a vertical list, lets several be checked, and keeps the
 * checked ids in materialsIdsSelected. Both initialize variants clear the children, adopt the
 * given id list or a new one, and build buttons through fillFields. The three-argument variant
 * also appends a "see more" label. Clicking that label hides it and adds buttons for the second
 * list. The shared checked-change listener adds or removes ids and switches the text colour
 * between white and colorText. reset unchecks everything and starts a new list.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.ralleno.coredata.data.models.Material;
import com.obveria.share.R;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class WorkoutMaterialsSelectorView extends LinearLayout {

    /**
     * Logging tag.
     */
    private static final String TAG = "WorkoutMaterialsSelectorView";
    private final Context context;
    /**
     * A list passed to initialize is kept by reference, so the caller sees the additions and
     * removals the listener makes.
     */
    private List<Integer> materialsIdsSelected;
    private ThemeRepository themeRepository;

    /**
     * Checking adds the id and whitens the text. Unchecking removes matching ids; the Integer is
     * unboxed for the == comparison with the int view id.
     */
    private CompoundButton.OnCheckedChangeListener onMaterialCheckedChangeListener = (compoundButton, b) -> {
        if (b) {
            materialsIdsSelected.add(compoundButton.getId());
            compoundButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            for (int i = 0; i < materialsIdsSelected.size(); i++) {
                if (materialsIdsSelected.get(i) == compoundButton.getId()) {
                    compoundButton.setTextColor(getResources().getColor(R.color.colorText));
                    materialsIdsSelected.remove(i);
                }
            }
        }
    };

    /**
     * Only a Context constructor exists, so the view is built in code.
     */
    public WorkoutMaterialsSelectorView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setScrollContainer(true);
        themeRepository = new ThemeRepositoryImp(context);
    }

    public void initialize(List<Material> options, List<Material> more, List<Integer> materialsIdsSelected) {
        // Old buttons are removed, but divider settings from an earlier fillFields call remain.
        removeAllViews();

        // A null list is replaced by a new empty list, so later add and remove calls have a list
        // to work on.
        if (materialsIdsSelected != null)
            this.materialsIdsSelected = materialsIdsSelected;
        else
            this.materialsIdsSelected = new ArrayList<>();

        fillFields(options);

        TextView seeMore = new TextView(context);
        LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parametros.setMargins(0, 0, 0, 0);
        seeMore.setLayoutParams(parametros);
        seeMore.setText(context.getString(R.string.see_more));
        seeMore.setTextSize(20f);
        // The colour comes from the root view's context.
        seeMore.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this.getRootView().getContext()));
        seeMore.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // The label stays a child but GONE takes no space, and the new buttons are added after it
        // at the bottom. Each click would add another set, but the label is hidden after the first
        // one.
        seeMore.setOnClickListener(v -> {
            seeMore.setVisibility(GONE);
            fillFields(more);
        });

        this.addView(seeMore);
    }

    /**
     * This variant never adds a "see more" label.
     */
    public void initialize(List<Material> options, List<Integer> materialsIdsSelected) {
        removeAllViews();

        if (materialsIdsSelected != null)
            this.materialsIdsSelected = materialsIdsSelected;
        else
            this.materialsIdsSelected = new ArrayList<>();

        fillFields(options);
    }

    private void fillFields(List<Material> options) {

        // options must not be null, or size() throws NullPointerException.
        for (int i = 0; i < options.size(); i++) {

            ToggleButton toggleButton = new ToggleButton(context);
            LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parametros.setMargins(0, 0, 0, 0);
            toggleButton.setLayoutParams(parametros);
            // The same int id is what the listener adds to and removes from materialsIdsSelected.
            toggleButton.setId((int) options.get(i).getId());

            //pre-select materials
            for (int j = 0; j < materialsIdsSelected.size(); j++) {
                if (options.get(i).getId() == materialsIdsSelected.get(j).intValue()) {
                    toggleButton.setChecked(true);
                    toggleButton.setTextColor(getResources().getColor(R.color.white));
                }
            }

            toggleButton.setText(options.get(i).getName());
            toggleButton.setTextOff(options.get(i).getName());
            toggleButton.setTextOn(options.get(i).getName());
            // The final colour follows the checked state, white when checked and colorText
            // otherwise.
            toggleButton.setTextColor(getResources().getColor(toggleButton.isChecked() ? R.color.white : R.color.colorText));
            toggleButton.setTextSize(20f);
            toggleButton.setAllCaps(true);
            toggleButton.setPadding(16, 16, 16, 16);
            toggleButton.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            toggleButton.setBackground(getResources().getDrawable(com.obveria.sportsprofile.R.drawable.item_selector));
            toggleButton.setClickable(true);
            toggleButton.setOnCheckedChangeListener(onMaterialCheckedChangeListener);

            this.addView(toggleButton);
        }

        // Dividers are drawn only between children, so they also appear next to the "see more"
        // label.
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public List<Integer> getMaterialsIdsSelected() {
        // Returns the live list, not a copy, so later checks and unchecks change what the caller
        // holds.
        return materialsIdsSelected;
    }

    public void reset() {
        // Unchecking each button takes its id out of the list and its highlight off. The list is
        // then replaced, so a list passed to initialize is no longer updated.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ToggleButton) ((ToggleButton) getChildAt(i)).setChecked(false);
        }
        this.materialsIdsSelected  = new ArrayList<>();
    }

}
