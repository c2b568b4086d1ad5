/*
 * Shows a generated training session, with its duration, exercise count and exercise list, as the
 * view for a VirtualPtTrainPresenter. Taps on the guide and finish buttons, the toolbar info and
 * music actions, and the per-exercise change and circuit buttons all go to the presenter. The
 * presenter calls back to navigate, open dialogs, or replace a single exercise in the adapter.
 * onCreate enables the options menu, locks portrait orientation and builds the presenter. The
 * training tutorial is only built once the adapter reports its view holders loaded, using the
 * toolbar icons and the first row's alternative button.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.share.FragmentUtils;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.presentation.ui.custom.FullRecyclerView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.VirtualPtTrainRepositoryImp;
import com.obveria.workouts.presentation.presenters.VirtualPtTrainPresenter;
import com.obveria.workouts.presentation.presenters.impl.VirtualPtTrainPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.ExerciseAdapter;
import com.obveria.workouts.presentation.ui.customs.FinishDialog;
import com.obveria.workouts.presentation.ui.customs.InfoDialog;
import com.obveria.workouts.presentation.ui.customs.TrainingBubbleTutorial;
import com.obveria.workouts.presentation.ui.customs.TrainingBubbleTutorialImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.io.Serializable;
import java.util.List;

public class VirtualPtTrainFragment extends Fragment implements VirtualPtTrainPresenter.View,
        IOnBackPressed, ExerciseAdapter.ChangeExerciseListener,
        ExerciseAdapter.CircuitListener {

    private static final String TAG = "VirtualPtTrainFragment";
    //Icons
    private CustomTextView musicIcon;
    private CustomTextView infoIcon;
    //Components
    private TextView tvTiempo;
    private TextView tvNumeroEjercicios;
    private Button btnGuia;
    private Button btnFinalizar;
    private NestedScrollView scrollView;
    private FullRecyclerView recyclerView;
    private LinearLayout container;
    private ExerciseAdapter exerciseAdapter;
    //Presenter
    private VirtualPtTrainPresenter presenter;
    //Tutorial
    private View exerciseView;
    private TrainingBubbleTutorial trainingBubbleTutorial;

    /**
     * Returns null until the adapter has reported its view holders loaded in onViewCreated.
     */
    public TrainingBubbleTutorial getTrainingBubbleTutorial() {
        return trainingBubbleTutorial;
    }

    /**
     * The exercises list is cast to Serializable, so the caller must pass a Serializable list
     * implementation or the cast throws. The available flag is stored under "disponible".
     */
    public static VirtualPtTrainFragment newInstance(Summary resume, int session, int custom, List<Exercise> exercises, String sessionName, boolean available, String tag) {
        // The arguments are stored under Spanish keys ("sesion", "personalizado", "sumario",
        // "ejercicios", "nombre_sesion", "tag"); no code in this class reads them back.
        VirtualPtTrainFragment fragment = new VirtualPtTrainFragment();
        Bundle args = new Bundle();
        args.putInt("sesion", session);
        args.putInt("personalizado", custom);
        args.putSerializable("sumario", resume);
        args.putSerializable("ejercicios", (Serializable) exercises);
        args.putString("nombre_sesion", sessionName);
        args.putBoolean("disponible", available);
        args.putString("tag", tag);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and infoIcon and musicIcon would stay
        // null.
        setHasOptionsMenu(true);
        // requireActivity is valid here because onCreate runs after the fragment is attached. The
        // orientation lock applies to the whole hosting activity, not just this fragment.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_virtual_pt_training, container, false);
    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Initialize views
        container = view.findViewById(R.id.lnVirtual);
        tvTiempo = view.findViewById(R.id.tvTiempo);
        tvNumeroEjercicios = view.findViewById(R.id.tvNumeroEjercicios);
        btnGuia = view.findViewById(R.id.btn_guia);
        btnFinalizar = view.findViewById(R.id.btn_finalizar);
        scrollView = view.findViewById(R.id.scroll);
        recyclerView = view.findViewById(R.id.rvEjercicio);

        btnFinalizar.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        btnGuia.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents, so item changes skip a full relayout of the list view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This fragment is passed for every constructor argument; it implements both
        // ExerciseAdapter listener interfaces.
        exerciseAdapter = new ExerciseAdapter(this, this, this);
        exerciseAdapter.setOnViewHoldersLoadListener(items -> {
            // Expects at least one loaded holder. musicIcon and infoIcon come from
            // onCreateOptionsMenu, so they are only non-null here if the menu was created before
            // the rows loaded.
            exerciseView = items.get(0).itemView;
            trainingBubbleTutorial = new TrainingBubbleTutorialImp(requireActivity(), musicIcon, infoIcon, btnGuia, exerciseView.findViewById(R.id.btn_alternativo));
            // The presenter is notified last, so trainingBubbleTutorial is already assigned when
            // it is told.
            presenter.onAdapterViewHoldersLoaded();
        });
        recyclerView.setAdapter(exerciseAdapter);

        btnGuia.setOnClickListener(v -> presenter.onTrainingGuidedButtonClicked());

        btnFinalizar.setOnClickListener(v -> presenter.onFinishButtonClicked());
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new VirtualPtTrainPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, new VirtualPtTrainRepositoryImp(requireActivity()), new LanguageRepositoryImp(requireActivity()), new ThemeRepositoryImp(requireActivity()));
        }
    }

    /**
     * Both progress callbacks are empty, so presenter requests to show or hide progress have no
     * visible effect on this screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showData(List<Exercise> exercises, Summary resume) {
        // The duration string is shown as given. The exercise count is turned into a string to
        // fill the num_exercises format argument.
        tvTiempo.setText(resume.getDuracion());
        tvNumeroEjercicios.setText(getString(R.string.num_exercises, String.valueOf(resume.getEjercicios())));
        // refresh hands the whole list to the adapter, unlike changeExercise, which replaces one
        // entry.
        exerciseAdapter.refresh(exercises);
    }

    @Override
    public void goVirtualPtTrainGuiActivity(Summary resume, List<Exercise> exercises, int session, int custom, String sessionName, boolean available) {
        // All parameters are ignored; only the fragment is passed to the navigation helper.
        Actions.openVirtualPtTrainGui(this);
    }

    @Override
    public void goVirtualPtValoration(int session, int custom, String sessionName, String tag) {
        Actions.openVirtualPtValoration(this, session, custom, sessionName, tag);
    }

    @Override
    public void showInfoActionView() {
        // A new dialog is built on each call. It is only shown while the activity is not
        // finishing, so no window is attached to a closing activity.
        InfoDialog dialog = new InfoDialog(getActivity());
        if (!dialog.isShowing() && !requireActivity().isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showMusicActionView() {
        try {
            // makeMainSelectorActivity asks the system to pick the app handling the music
            // category. FLAG_ACTIVITY_NEW_TASK starts it in its own task. Any exception, such as
            // no music app being installed, is caught and printed, so the tap then does nothing.
            Intent sIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
            sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFinishDialog() {
        FinishDialog finishDialog = new FinishDialog(requireContext());
        finishDialog.setFinishDialogListener(new FinishDialog.FinishDialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                // On confirm, this fragment is cleared before the virtual PT screen is opened, and
                // the dialog is dismissed last.
                FragmentUtils.cleanLastFragment(VirtualPtTrainFragment.this);
                Actions.openVirtualPt(VirtualPtTrainFragment.this);
                finishDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClicked() {
                finishDialog.dismiss();
            }
        });
        finishDialog.show();
    }

    @Override
    public void changeExercise(Exercise exercise, int detailId) {
        // Only the exercise with this detailId is replaced; the rest of the list stays as it is.
        exerciseAdapter.refreshExercise(exercise, detailId);
    }

    @Override
    public void showCircuitView(int sessionId, Exercise exercise) {
        Actions.openCircuit(this, sessionId, exercise);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true for every item, so the menu reports every selection as handled, including
        // ids it does not recognise.
        if (item.getItemId() == R.id.action_info) {
            presenter.onInfoActionClicked();
        } else if (item.getItemId() == R.id.action_music) {
            presenter.onMusicActionClicked();
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.train_menu, menu);
        final MenuItem infoItem = menu.findItem(R.id.action_info);
        // The items use CustomTextView action views, and tapping an action view does not trigger
        // the menu item callback. Each view's click is therefore routed back into
        // onOptionsItemSelected with its item.
        infoIcon = (CustomTextView) infoItem.getActionView();
        infoIcon.setOnClickListener(v -> onOptionsItemSelected(infoItem));
        final MenuItem musicItem = menu.findItem(R.id.action_music);
        musicIcon = (CustomTextView) musicItem.getActionView();
        musicIcon.setOnClickListener(v -> onOptionsItemSelected(musicItem));
    }

    @Override
    public void onChangeExerciseButtonClicked(int detailId) {
        // Both adapter callbacks only forward to the presenter, which decides whether to change
        // the exercise or open the circuit.
        presenter.onChangeExerciseButtonClicked(detailId);
    }

    @Override
    public void onOpenCircuitClicked(Exercise exercise) {
        presenter.onOpenCircuitClicked(exercise);
    }

    @Override
    public void showNotAvailableDialog() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(com.obveria.share.R.string.warning));
        dialog.setMoreInfo(true);
        dialog.setMessage(getString(R.string.warning_finished_exercise));
        dialog.setMessageSecondary(getString(R.string.warning_finished_exercise_more_info));
        dialog.show();
        // The listener is set after show, and it runs whenever the dialog closes, whether by
        // button, back or an outside tap. Each dismissal clears this fragment and reopens the
        // virtual PT screen.
        dialog.setOnDismissListener(dialogInterface -> {
            FragmentUtils.cleanLastFragment(VirtualPtTrainFragment.this);
            Actions.openVirtualPt(VirtualPtTrainFragment.this);
        });
    }
}
