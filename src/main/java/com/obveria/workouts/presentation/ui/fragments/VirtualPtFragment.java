/*
 * Acts as the passive view for a VirtualPtPresenter. It forwards lifecycle events, selector
 * changes and button clicks to the presenter. The presenter calls back to set the material button
 * text, restore the selectors, show or hide the cardio section and the progress bar, report an
 * error, or open the training screen. The presenter is built in onCreate, before onViewCreated
 * wires listeners that call it. The view fields are only looked up in onViewCreated, so the
 * presenter's view callbacks need the layout to exist by then.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.api.domain.repository.impl.MaterialsRepositoryImp;
import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.PathologiesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.presentation.presenters.VirtualPtPresenter;
import com.obveria.workouts.presentation.presenters.impl.VirtualPtPresenterImp;
import com.obveria.workouts.presentation.ui.customs.WorkoutCardioSelectorView;
import com.obveria.workouts.presentation.ui.customs.WorkoutDurationSelectorView;
import com.obveria.workouts.presentation.ui.customs.WorkoutPlaceSelectorView;
import com.obveria.workouts.presentation.ui.customs.WorkoutTrainSelectorView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class VirtualPtFragment extends Fragment implements VirtualPtPresenter.View, IOnBackPressed {
    private static final String TAG = "VirtualPtFragment";
    //Components
    private TextView materialsHelp;
    private TextView cardioHelp;
    private Button materialBtn;
    private Button btn_entrenar;
    private RelativeLayout mainContainer;
    private VirtualPtPresenter presenter;
    private WorkoutDurationSelectorView workoutDurationView;
    private WorkoutPlaceSelectorView workoutPlaceSelectorView;
    private WorkoutTrainSelectorView workoutTrainSelectorView;
    private WorkoutCardioSelectorView workoutCardioSelectorView;
    private TextView materialsTitle;
    private TextView cardio_title;
    private ProgressBar pbCarga;

    /**
     * Puts an int argument "datos" of 0 into the arguments bundle; no code in this class reads it
     * back.
     */
    public static VirtualPtFragment newInstance() {
        VirtualPtFragment fragment = new VirtualPtFragment();
        Bundle args = new Bundle();
        args.putInt("datos", 0);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The null guard keeps an existing presenter, so a repeated onCreate on the same instance does
     * not replace it. Each repository gets the hosting activity as its context.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new VirtualPtPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),
                    this, new ProfileRepositoryImp(getActivity()),
                    new MaterialsRepositoryImp(getActivity()),
                    new ObjectivesRepositoryImp(getActivity()),
                    new PathologiesRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()),
                    new ThemeRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume, pause and destroy mirror the fragment lifecycle and assume onCreate has already
        // assigned the presenter.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_virtual_pt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainContainer = view.findViewById(R.id.fragment);
        materialsHelp = view.findViewById(R.id.materials_help);
        cardioHelp = view.findViewById(R.id.cardio_help);
        materialBtn = view.findViewById(R.id.materials_btn);
        this.materialsTitle = view.findViewById(R.id.materials_title);
        this.cardio_title = view.findViewById(R.id.cardio_title);
        workoutDurationView = view.findViewById(R.id.workout_duration_container);
        workoutPlaceSelectorView = view.findViewById(R.id.workout_place_selector);
        workoutTrainSelectorView = view.findViewById(R.id.workout_train_selector);
        workoutCardioSelectorView = view.findViewById(R.id.workout_cardio_selector);
        btn_entrenar = view.findViewById(R.id.btn_entrenar);
        pbCarga = view.findViewById(R.id.pb_carga);

        // Both the train button and the material button take their tint from the app's color state
        // list.
        btn_entrenar.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(getContext()));
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already set and adds only the
        // underline, so the help labels read as links.
        materialsHelp.setPaintFlags(materialsHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cardioHelp.setPaintFlags(cardioHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Each selector passes its new value straight to the presenter. The fragment keeps no copy
        // of the selection, so the presenter holds the chosen values.
        workoutCardioSelectorView.setWorkoutCardioChangeListener(cardio -> presenter.onCardioSelectedChanged(cardio));
        workoutPlaceSelectorView.setWorkoutPlaceChangeListener(place -> presenter.onPlaceSelectedChanged(place));
        workoutTrainSelectorView.setWorkoutTrainChangeListener(train -> presenter.onTrainSelectedChanged(train));
        workoutDurationView.setOnDurationChangeListener(duration -> presenter.onDurationChanged(duration));
        if (materialBtn != null) {
            materialBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        }

        materialsHelp.setOnClickListener(v -> presenter.onMaterialHelpButtonClicked());
        materialBtn.setOnClickListener(v -> presenter.onMaterialButtonClick());
        cardioHelp.setOnClickListener(v -> presenter.onCardioHelpButtonClicked());
        btn_entrenar.setOnClickListener(v -> presenter.onTrainButtonClicked());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the host that back was consumed; what actually happens is left to
        // the presenter.
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void initializeMaterialBtn(int materialNumbers, String materialName) {
        // For 0 materials the button shows the shared "none" string. For 1 it shows that
        // material's name. For more, it shows the material string followed by "+ " and the count;
        // for 3 that is the material text then "+ 3", with the int formatted through %s.
        if (materialNumbers == 0) {
            materialBtn.setText(com.obveria.share.R.string.none);
        } else if (materialNumbers == 1) {
            materialBtn.setText(String.format("%s", materialName));
        } else {
            materialBtn.setText(String.format(getString(R.string.material) + "+ %s", materialNumbers));
        }
    }

    @Override
    public void updateMaterialBtn(int materialNumbers, String materialName) {
        // Uses the same three cases as initializeMaterialBtn, so the initial and updated texts
        // match for the same input.
        if (materialNumbers == 0) {
            materialBtn.setText(com.obveria.share.R.string.none);
        } else if (materialNumbers == 1) {
            materialBtn.setText(String.format("%s", materialName));
        } else {
            materialBtn.setText(String.format(getString(R.string.material) + "+ %s", materialNumbers));
        }
    }

    @Override
    public void updateDurationPlaceAndStatusViews(int duration, int place, int status) {
        // All duration buttons are cleared before one is marked, so only the new option looks
        // selected. The cardio selector is always reset to 0, whatever the other values are.
        workoutDurationView.setButtonsUnselected();
        workoutDurationView.setDurationOptionSelected(duration);
        workoutPlaceSelectorView.setSelection(place);
        workoutTrainSelectorView.setSelection(status);
        workoutCardioSelectorView.setSelection(0);
    }

    @Override
    public void showVirtualPtTraining(int session, Summary summary, List<Exercise> exercises) {
        // Hides the spinner before navigating. Passes 0 as the fourth argument and a fixed
        // "entrenamiento_virtual" tag along with the session data.
        this.hideProgress();
        String tag = "entrenamiento_virtual";
        Actions.openVirtualPtTrainGui(this, summary, session, 0, exercises, tag);
    }

    @Override
    public void showErrorView() {
        // The snackbar is anchored to the root container found in onViewCreated.
        Snackbar.make(mainContainer, getString(R.string.virtual_pt_train_error), Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void showCardioOption() {
        // The title, help link and selector are toggled together so the cardio section appears or
        // disappears as one unit.
        cardio_title.setVisibility(View.VISIBLE);
        cardioHelp.setVisibility(View.VISIBLE);
        workoutCardioSelectorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCardioOption() {
        // GONE rather than INVISIBLE, so the hidden cardio section takes no space in the layout.
        cardio_title.setVisibility(View.GONE);
        cardioHelp.setVisibility(View.GONE);
        workoutCardioSelectorView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        pbCarga.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        pbCarga.setVisibility(View.GONE);
    }
}
