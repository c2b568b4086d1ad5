/*
 * Builds a vertical list of toggle buttons, one per material, and tracks the ids of the checked
 * ones in a list. initialize clears the view, adopts the caller's id list (or a new empty list
 * when null) and calls fillFields. fillFields checks and whitens the buttons whose ids are in that
 * list, then attaches the shared change listener. The three-argument form also adds a centered
 * see-more label that hides itself and appends the second material list when tapped. Checking a
 * button adds its id to the list, and unchecking removes it, until reset swaps in a new list.
 */
package com.obveria.workouts.presentation.ui.customs;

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

    private static final String TAG = WorkoutMaterialsSelectorView.class.getSimpleName();

    private final Context context;
    private ThemeRepository themeRepository;

    /**
     * The same list object given to initialize is stored here, so ids added or removed here are
     * visible to the caller through its own reference.
     */
    private List<Integer> materialsIdsSelected;

    public WorkoutMaterialsSelectorView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setScrollContainer(true);
        this.themeRepository = new ThemeRepositoryImp(context);
    }

    /**
     * Earlier buttons are removed first, so calling initialize again rebuilds the list instead of
     * appending to it.
     */
    public void initialize(List<Material> materials, List<Material> moreMaterials, List<Integer> materialsIdsSelected){
        this.removeAllViews();
        if(materialsIdsSelected != null){
            this.materialsIdsSelected = materialsIdsSelected;
        }else{
            this.materialsIdsSelected = new ArrayList<>();
        }

        this.fillFields(materials);
        TextView textView = new TextView(context);
        LayoutParams lparams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0,0, 0, 0);
        textView.setLayoutParams(lparams);
        textView.setText(context.getString(R.string.see_more));
        textView.setTextSize(20);
        textView.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // The extra materials are added after this label, at the end of the layout. They share the
        // same selected-id list, so their preselected ids are checked as well.
        textView.setOnClickListener((v)->{
            textView.setVisibility(GONE);
            this.fillFields(moreMaterials);
        });
        this.addView(textView);
    }

    public void initialize(List<Material> materials, List<Integer> materialsIdsSelected){
        this.removeAllViews();
        if(materialsIdsSelected != null){
            this.materialsIdsSelected = materialsIdsSelected;
        }else{
            this.materialsIdsSelected = new ArrayList<>();
        }

        this.fillFields(materials);
    }

    /**
     * Each button takes the material id, cast to int, as its view id, and the change listener
     * reads it back through getId. setChecked(true) runs before the listener is attached, so
     * preselected ids are not added to the list a second time.
     */
    private void fillFields(List<Material> materials){
        for(int i = 0; i < materials.size(); i++){
            ToggleButton materialToggleButton = new ToggleButton(context);
            android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0,0, 0, 0);
            materialToggleButton.setLayoutParams(lparams);

            materialToggleButton.setId((int) materials.get(i).getId());
            for(int a = 0; a < this.materialsIdsSelected.size(); a ++){
                if(materials.get(i).getId() == this.materialsIdsSelected.get(a)){
                    materialToggleButton.setChecked(true);
                    materialToggleButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
            materialToggleButton.setText(materials.get(i).getName());
            materialToggleButton.setTextOff(materials.get(i).getName());
            materialToggleButton.setTextOn(materials.get(i).getName());
            // Checked buttons end up with white text and unchecked ones with colorText.
            materialToggleButton.setTextColor(getResources().getColor(materialToggleButton.isChecked() ? R.color.white : R.color.colorText));
            materialToggleButton.setTextSize(20);
            materialToggleButton.setAllCaps(true);
            materialToggleButton.setPadding(16, 16, 16, 16);
            materialToggleButton.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            materialToggleButton.setBackground(getResources().getDrawable(com.obveria.workouts.R.drawable.item_selector));
            materialToggleButton.setClickable(true);
            materialToggleButton.setOnCheckedChangeListener(onMaterialCheckedChangeListener);
            this.addView(materialToggleButton);
        }

        // These divider settings apply to the whole layout and are applied again on every call,
        // including when the see-more label adds the extra materials.
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Returns the stored list itself, not a copy. After reset it is a new empty list.
     */
    public List<Integer> getMaterialsIdsSelected(){
        return this.materialsIdsSelected;
    }
    

    /**
     * On check, the button id is appended and the text turns white. On uncheck, the list is
     * scanned for the button's id (the Integer is unboxed, so values are compared), a matching
     * entry is removed and the text returns to colorText. If the id is absent, the text stays
     * white.
     */
    private CompoundButton.OnCheckedChangeListener onMaterialCheckedChangeListener = (buttonView, isChecked) -> {
        if(isChecked){
            materialsIdsSelected.add(buttonView.getId());
            buttonView.setTextColor(getResources().getColor(R.color.white));
        }else{
            for(int i = 0; i < materialsIdsSelected.size(); i++){
                if(materialsIdsSelected.get(i) == buttonView.getId()){
                    buttonView.setTextColor(getResources().getColor(R.color.colorText));
                    materialsIdsSelected.remove(i);
                }
            }
        }
    };

    /**
     * Unchecks every button, which takes its id out of the list and greys it, then swaps in a new
     * empty list, so a list passed to initialize is no longer updated.
     */
    public void reset(){
        for(int i = 0; i < getChildCount(); i++){
            if(getChildAt(i) instanceof ToggleButton) ((ToggleButton) getChildAt(i)).setChecked(false);
        }
        materialsIdsSelected = new ArrayList<>();
    }

}
