/*
 * Presents a form page for picking workout duration, days, place, materials and wearables. Its
 * starting values are packed into the fragment arguments by a factory, with lists stored as Gson
 * JSON, and unpacked in onCreate. onViewCreated binds the views, pushes those values into the
 * selector views, builds a materials AlertDialog and a WearablesDialog, and wires the click
 * listeners. Clicks go to a ProfileEditorPresenter borrowed from the parent SportProfileFragment,
 * which calls back through the PageThreeView methods to open dialogs and relabel buttons. Changing
 * the place clears the selected material ids and reapplies the materials section's visibility, and
 * the public getters read current choices straight from the selector views.
 */
package com.obveria.sportsprofile.presentation.ui.fragments;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Material;
import com.obveria.api.domain.model.Wearable;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.sportsprofile.R;
import com.obveria.sportsprofile.presentation.presenters.ProfileEditorPresenter;
import com.obveria.sportsprofile.presentation.ui.custom.WearablesDialog;
import com.obveria.sportsprofile.presentation.ui.custom.WorkoutDaysSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.WorkoutDurationSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.WorkoutMaterialsSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.WorkoutPlaceSelectorView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's page-three view and as the place selector's listener, so place
 * changes arrive in onPlaceSelectedChanged.
 */
public class SportProfilePageThreeFragment extends Fragment implements ProfileEditorPresenter.PageThreeView, WorkoutPlaceSelectorView.OnWorkoutPlaceChangeListener {
    private static final int PAGE_NUM = 2;
    private static final String TAG = "SportProfilePageThreeFragment";

    private ProfileEditorPresenter presenter;

    /**
     * Seeds read from the arguments in onCreate; workoutPlaceSelected and wearablesSelected are
     * later overwritten by place changes and the wearables dialog callback, so they track the
     * latest choice rather than the initial one.
     */
    private int workoutTimeSelected;
    private List<String> workoutDaysSelected;
    private int workoutPlaceSelected;
    private List<Material> workoutMaterials;
    /**
     * The principal and secondary lists feed the selector only when the place value is 2; for any
     * other place the flat workoutMaterials list is used.
     */
    private List<Material> workoutMaterialsPrincipal;
    private List<Material> workoutMaterialsSecondary;
    /**
     * Holds the ArrayList Gson builds in configureMaterialsIdsSelected, and is cleared in place
     * when the place changes.
     */
    private List<Integer> workoutMaterialsIdsSelected;
    private List<Wearable> wearablesSelected;

    public WorkoutDaysSelectorView workoutDaysSelectorView;
    public WorkoutDurationSelectorView workoutDurationView;
    WorkoutPlaceSelectorView workoutPlaceSelectorView;
    public TextView materialsHelp;
    public Button nextBtn;
    public Button wearablesBtn;
    public TextView wearablesTitle;
    public TextView wearablesHelp;
    public TextView materialsTitle;
    public TextView materialBtn;

    /**
     * Built once in onViewCreated and reused for every opening; the selector inside it is
     * re-initialized before each one.
     */
    private AlertDialog materialsDialog;
    private WorkoutMaterialsSelectorView materialsSelector;

    private WearablesDialog wearablesDialog;

    /**
     * Stores the ints directly and each list as a Gson JSON string under a fixed key; onCreate
     * must read the same keys with matching TypeTokens. The TypeToken keeps the element type, so
     * an empty list is written as "[]" and comes back as an empty ArrayList. The days string is
     * stored as given and only split in onCreate.
     */
    public static SportProfilePageThreeFragment getInstance(int workoutTimeSelected,
                                                            String workoutDaysSelected,
                                                            int workoutPlaceSelected,
                                                            List<Material> workoutMaterials,
                                                            List<Material> workoutMaterialsPrincipal,
                                                            List<Material> workoutMaterialsSecondary,
                                                            List<Integer> workoutMaterialsIdsSelected,
                                                            List<Wearable> wearablesSelected) {
        SportProfilePageThreeFragment fragment = new SportProfilePageThreeFragment();
        Bundle args = new Bundle();
        args.putInt("workoutTime", workoutTimeSelected);
        args.putString("workoutDays", workoutDaysSelected);
        args.putInt("workoutPlace", workoutPlaceSelected);
        String workoutMaterialJson = new Gson().toJson(workoutMaterials,
                new TypeToken<ArrayList<Material>>() {
                }.getType());
        String materialsPrincipalJson = new Gson().toJson(workoutMaterialsPrincipal,
                new TypeToken<ArrayList<Material>>() {
                }.getType());
        String workoutMaterialsSecondaryJson = new Gson().toJson(workoutMaterialsSecondary,
                new TypeToken<ArrayList<Material>>() {
                }.getType());
        String workoutMaterialSelectedJson = new Gson().toJson(workoutMaterialsIdsSelected,
                new TypeToken<ArrayList<Integer>>() {
                }.getType());
        args.putString("workoutMaterials", workoutMaterialJson);
        args.putString("workoutMaterialsPrincipal", materialsPrincipalJson);
        args.putString("workoutMaterialsSecondary", workoutMaterialsSecondaryJson);
        args.putString("workoutMaterialsIdsSelected", workoutMaterialSelectedJson);

        String workoutWearablesSelectedJson = new Gson().toJson(wearablesSelected,
                new TypeToken<ArrayList<Wearable>>() {
                }.getType());
        args.putString("wearablesSelected", workoutWearablesSelectedJson);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // getInstance.
        workoutTimeSelected = getArguments().getInt("workoutTime");
        // Days stay as strings here; onViewCreated converts them to integers for the days
        // selector.
        workoutDaysSelected = Utils.daysStringToDaysStringArray(getArguments().getString("workoutDays"));
        workoutPlaceSelected = getArguments().getInt("workoutPlace");
        String workoutMaterialsJson = getArguments().getString("workoutMaterials");
        workoutMaterials = new Gson().fromJson(workoutMaterialsJson, new TypeToken<ArrayList<Material>>() {
        }.getType());
        String workoutMaterialsPrincipalJson = getArguments().getString("workoutMaterialsPrincipal");
        workoutMaterialsPrincipal = new Gson().fromJson(workoutMaterialsPrincipalJson, new TypeToken<ArrayList<Material>>() {
        }.getType());
        String workoutMaterialsSecondaryJson = getArguments().getString("workoutMaterialsSecondary");
        workoutMaterialsSecondary = new Gson().fromJson(workoutMaterialsSecondaryJson, new TypeToken<ArrayList<Material>>() {
        }.getType());

        configureMaterialsIdsSelected();

        String wearablesSelectedJson = getArguments().getString("wearablesSelected");
        wearablesSelected = new Gson().fromJson(wearablesSelectedJson, new TypeToken<ArrayList<Wearable>>() {
        }.getType());
    }

    /**
     * Leaves workoutMaterialsIdsSelected set for initializeMaterialBtn and both selector
     * initializations, which call size() on it or pass it on.
     */
    private void configureMaterialsIdsSelected() {
        String workoutMaterialIdsSelectedJson = getArguments().getString("workoutMaterialsIdsSelected");
        workoutMaterialsIdsSelected = new Gson().fromJson(workoutMaterialIdsSelectedJson, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        Log.d(TAG, "configureMaterialsIdsSelected: WORKOUT MATERIALS SELECTED COUNT: " + workoutMaterialsIdsSelected.size());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onViewCreated, so the presenter is still null while
        // onViewCreated wires the views; any callback fired during that phase cannot rely on it.
        initializePresenter();
    }

    private void initializePresenter() {
        // Only a SportProfileFragment parent supplies the presenter; with any other parent the
        // field stays null, and every handler except onPlaceSelectedChanged expects it to be set.
        Fragment fragment = getParentFragment();
        if (fragment instanceof SportProfileFragment) {
            presenter = ((SportProfileFragment) fragment).getPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sportprofile_page_three, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        workoutDurationView = view.findViewById(R.id.workout_duration_container);
        workoutDaysSelectorView = view.findViewById(R.id.workout_selector_days);
        workoutPlaceSelectorView = view.findViewById(R.id.workout_place_selector);

        materialsHelp = view.findViewById(R.id.materials_help);
        materialBtn = view.findViewById(R.id.materials_btn);
        materialsTitle = view.findViewById(R.id.materials_title);

        wearablesTitle = view.findViewById(R.id.wearables_title);
        wearablesHelp = view.findViewById(R.id.wearables_help);
        wearablesBtn = view.findViewById(R.id.wearables_btn);

        nextBtn = view.findViewById(R.id.next_btn);

        // Underlined help texts act as links that open CustomDialog explanations.
        materialsHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        wearablesHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Seeds the selectors from the argument values before any listener is attached.
        workoutDurationView.setDurationOptionSelected(workoutTimeSelected);
        workoutDaysSelectorView.setWorkoutDaysSelected(Utils.stringListToIntegerList(workoutDaysSelected));
        // Must run after the title, button and help views are bound, since it toggles their
        // visibility.
        initializeMaterialBtn();


        initializeMaterialsSelectorView();

        initializeWearablesBtn();

        initializeWearablesSelectorView();

        // The listener is set before setSelection, so any change the selector reports while
        // applying the stored place reaches onPlaceSelectedChanged, where the null-presenter check
        // skips it at this stage.
        workoutPlaceSelectorView.setWorkoutPlaceChangeListener(this);
        workoutPlaceSelectorView.setSelection(workoutPlaceSelected);

        // Tints the three buttons with the app colour state list from the theme repository.
        materialBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        nextBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        wearablesBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        //LISTENERS
        materialBtn.setOnClickListener(view1 -> onMaterialsButtonClicked());
        materialsHelp.setOnClickListener(view1 -> onMaterialHelpButtonClicked());
        wearablesBtn.setOnClickListener(view1 -> onWearablessButtonClicked());
        wearablesHelp.setOnClickListener(view1 -> onWearableslHelpButtonClicked());
        nextBtn.setOnClickListener(view1 -> onNextButtonClicked());
    }

    private void initializeMaterialBtn() {
        // Place value 0 hides the whole materials section. Any other value shows it, labelled with
        // the "none" string for an empty selection, or else with the upper-cased material string
        // plus the count; three ids, for example, give that label followed by " +3".
        if (workoutPlaceSelected == 0) {
            materialsTitle.setVisibility(View.GONE);
            materialBtn.setVisibility(View.GONE);
            materialsHelp.setVisibility(View.GONE);
        } else {
            materialsTitle.setVisibility(View.VISIBLE);
            materialBtn.setVisibility(View.VISIBLE);
            materialsHelp.setVisibility(View.VISIBLE);

            if (workoutMaterialsIdsSelected.size() == 0) {
                materialBtn.setText(com.obveria.share.R.string.none);
            } else {
                materialBtn.setText(String.format("%s +%s", getString(R.string.material).toUpperCase(),
                        workoutMaterialsIdsSelected.size()));
            }
        }
    }

    private void initializeWearablesBtn() {
        // Follows the same labelling rule as the materials button, using the applications string
        // and the wearables count, but with no visibility switch.
        if (wearablesSelected.size() == 0) {
            wearablesBtn.setText(com.obveria.share.R.string.none);
        } else {
            wearablesBtn.setText(String.format("%s +%s", getString(R.string.applications).toUpperCase(),
                    wearablesSelected.size()));
        }
    }

    private void initializeWearablesSelectorView() {
        // The listener replaces the local list and forwards it to the presenter; it does not
        // relabel the button, which is left to updateWearablesBtn.
        wearablesDialog = new WearablesDialog();
        wearablesDialog.setWearablesListener(wearables -> {
            wearablesSelected = wearables;
            presenter.onWearablesUpdate(wearables);
        });
    }

    private void initializeMaterialsSelectorView() {
        materialsSelector = new WorkoutMaterialsSelectorView(getActivity());
        // Place value 2 splits materials into principal and secondary groups; every other place
        // uses the single list.
        if (workoutPlaceSelected == 2) {
            materialsSelector.initialize(workoutMaterialsPrincipal, workoutMaterialsSecondary, workoutMaterialsIdsSelected);
        } else {
            materialsSelector.initialize(workoutMaterials, workoutMaterialsIdsSelected);
        }

        // The dialog takes its look from the BirthDatePickerTheme style through this wrapper.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.BirthDatePickerTheme);
        materialsDialog = new AlertDialog.Builder(ctw).create();

        // Wrapping the selector in a ScrollView lets a long material list scroll inside the
        // dialog.
        ScrollView scrollWrapper = new ScrollView(getActivity());
        scrollWrapper.addView(materialsSelector);
        materialsDialog.setView(scrollWrapper);
        // OK only notifies the presenter; the chosen ids stay in materialsSelector and are read
        // through getWorkoutMaterialsIdsSelected.
        materialsDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(com.obveria.share.R.string.ok),
                (dialog, which) -> presenter.onMaterialDialogPositiveButtonClicked());

        // An AlertDialog's positive button exists only once the dialog is shown, so its colour is
        // applied in the show listener rather than at build time.
        materialsDialog.setOnShowListener(dialog -> {
            Button button = materialsDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        });
    }

    private void onMaterialsButtonClicked() {
        // Rebuilds the selector from the current place and id list before the presenter is asked
        // to open the dialog, so a place change since the last opening, along with the ids it
        // cleared, shows up.
        if (workoutPlaceSelected == 2) {
            materialsSelector.initialize(workoutMaterialsPrincipal, workoutMaterialsSecondary, workoutMaterialsIdsSelected);
        } else {
            materialsSelector.initialize(workoutMaterials, workoutMaterialsIdsSelected);
        }
        presenter.onMaterialsButtonClicked();
    }

    private void onMaterialHelpButtonClicked() {
        // The materials help dialog is static text and an image and involves no presenter.
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.have_equipment));
        dialog.setImage(R.drawable.material);
        dialog.setMessage(getString(R.string.material_helper));
        dialog.show();
    }

    private void onWearablessButtonClicked() {
        presenter.onWearablesButtonClicked();
    }

    private void onWearableslHelpButtonClicked() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.wearables_title));
        dialog.setImage(R.drawable.wearables);
        dialog.setMessage(getString(R.string.wearables_helper));
        dialog.show();
    }

    private void onNextButtonClicked() {
        presenter.onNextButtonClicked();
    }

    /**
     * The presenter calls this, and it needs onViewCreated to have built materialsDialog first.
     */
    @Override
    public void showMaterialSelector() {
        materialsDialog.show();
    }

    @Override
    public void showWearableSelector() {
        // The dialog is shown through the fragment manager under the tag "dialog".
        wearablesDialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void updateMaterialBtn(int count) {
        if (count == 0) {
            materialBtn.setText(com.obveria.share.R.string.none);
        } else {
            materialBtn.setText(String.format("%s +%s", getString(R.string.material).toUpperCase(),
                    count));
        }
    }

    @Override
    public void updateWearablesBtn(int count) {
        if (count == 0) {
            wearablesBtn.setText(com.obveria.share.R.string.none);
        } else {
            wearablesBtn.setText(String.format("%s +%s", getString(R.string.applications).toUpperCase(),
                    count));
        }
    }

    /**
     * These getters read live from the views, so they return the current choice, not the argument
     * seeds, and need the view to exist.
     */
    public int getWorkoutDurationSelected() {
        return workoutDurationView.getDurationOptionSelected();
    }

    public int getWorkoutPlaceSelected() {
        return workoutPlaceSelectorView.getOptionSelected();
    }

    public String getWorkoutDaysSelected() {
        return workoutDaysSelectorView.getWorkoutDaysSelected();
    }

    public List<Integer> getWorkoutMaterialsIdsSelected() {
        // Reads from the selector, so it reflects ticks made in the dialog rather than the
        // workoutMaterialsIdsSelected field.
        return materialsSelector.getMaterialsIdsSelected();
    }

    @Override
    public void onPlaceSelectedChanged(int workoutPlace) {
        // Skipped while the presenter is unset, which leaves workoutPlaceSelected and the id list
        // untouched too.
        if (presenter != null) {
            workoutPlaceSelected = workoutPlace;
            presenter.onWorkoutPlaceChanged(workoutPlace);
            workoutMaterialsIdsSelected.clear();    //Si se cambia el place de trabajo, borramos los materiales seleccionados
            // updateMaterialBtn relabels for the emptied list, then initializeMaterialBtn
            // reapplies the section's visibility for the new place, hiding it when the value is 0.
            updateMaterialBtn(workoutMaterialsIdsSelected.size());
            initializeMaterialBtn();
        }
    }

    /**
     * Returns the same selector instance the materials dialog displays.
     */
    public WorkoutMaterialsSelectorView getMaterialSelectorView() {
        return this.materialsSelector;
    }
}
