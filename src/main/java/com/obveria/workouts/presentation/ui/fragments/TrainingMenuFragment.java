/*
 * Training menu screen: six cards each forward their tap to a presenter, and the presenter replies
 * through the view methods here to open a screen or show a dialog (library error, pathologies
 * warning, LOPD consent, wearables welcome, exit confirmation). The presenter also switches cards
 * on or off, dimming them to half opacity when disabled. It is built once in onCreate from many
 * repositories and follows the fragment's resume, pause and destroy. The toolbar title is set on
 * each resume through the host activity, if it implements ActivityCallBack.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.ui.custom.LopdDialog;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.R;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.WearablesConfigRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.ExitDialog;
import com.obveria.share.presentation.ui.custom.WelcomeWearablesDialog;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;
import com.obveria.workouts.Actions;
import com.obveria.workouts.domain.repository.impl.PersonalizedTrainingRepositoryImp;
import com.obveria.workouts.domain.repository.impl.ProgramsRepositoryImp;
import com.obveria.workouts.domain.repository.impl.WorkoutsLibraryRepositoryImp;
import com.obveria.workouts.presentation.presenters.TrainingMenuPresenter;
import com.obveria.workouts.presentation.presenters.impl.TrainingMenuPresenterImp;

public class TrainingMenuFragment extends Fragment implements TrainingMenuPresenter.View, IOnBackPressed {

    private FrameLayout mainContainer;
    private ProgressBar progressBar;

    private CardView cvMyPersonalTrainer;
    private CardView cvVirtualPt;
    private CardView cvWorkouts;
    private CardView cvLibrary;
    private CardView cvTrainingOfTheDayBtn;
    private CardView cvTransformationsPlans;

    private TrainingMenuPresenter presenter;
    /**
     * Stays null unless the host activity implements ActivityCallBack; it is set in
     * onActivityCreated.
     */
    private ActivityCallBack callBack = null;

    /**
     * Kept as a field and also handed to the presenter, so both use the same instance.
     */
    private ProfileRepository profileRepository;

    public static TrainingMenuFragment newInstance() {
        return new TrainingMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so callBack is already resolved by the first
        // resume.
        if (this.callBack != null) this.callBack.updateToolbar(getString(R.string.training_module));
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instanceof check makes the callback optional instead of failing on hosts that lack
        // it.
        if (getActivity() instanceof ActivityCallBack) {
            this.callBack = (ActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.obveria.workouts.R.layout.fragment_menu_workouts, container,
                false);
    }

    private void createPresenterIfNecessary() {
        if (this.presenter == null) {
            // requireContext() throws if the fragment is not attached; the other repositories are
            // built with getActivity().
            profileRepository = new ProfileRepositoryImp(requireContext());
            this.presenter = new TrainingMenuPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new PersonalizedTrainingRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()),
                    profileRepository,
                    new ObjectivesRepositoryImp(getActivity()),
                    new ProgramsRepositoryImp(getActivity()),
                    new WorkoutsLibraryRepositoryImp(getActivity()),
                    new MyCoachRepositoryImp(getActivity()),
                    new WearablesRepositoryImp(getActivity()),
                    new WearablesConfigRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mainContainer = (FrameLayout) view.findViewById(com.obveria.workouts.R.id.fragment);

        this.progressBar = (ProgressBar) view.findViewById(com.obveria.workouts.R.id.progressBar);

        this.cvMyPersonalTrainer = (CardView) view.findViewById(com.obveria.workouts.R.id.cvMyPersonalTrainer);
        this.cvVirtualPt = (CardView) view.findViewById(com.obveria.workouts.R.id.cvVirtualPt);
        this.cvWorkouts = (CardView) view.findViewById(com.obveria.workouts.R.id.cvWorkouts);
        this.cvTrainingOfTheDayBtn = (CardView) view.findViewById(com.obveria.workouts.R.id.cvTrainingOfTheDayBtn);
        this.cvTransformationsPlans = (CardView) view.findViewById(com.obveria.workouts.R.id.cvTransformationsPlans);
        this.cvLibrary = (CardView) view.findViewById(com.obveria.workouts.R.id.cvLibrary);

        // Every card only notifies the presenter, which decides what to open or whether to refuse.
        this.cvVirtualPt.setOnClickListener(v -> presenter.onVirtualPtButtonClicked());
        this.cvTransformationsPlans.setOnClickListener(v -> presenter.onTransformationsPlansButtonClicked());

        this.cvTrainingOfTheDayBtn.setOnClickListener(v -> presenter.onTrainingOfTheDayBtnButtonClicked());
        this.cvLibrary.setOnClickListener(v -> presenter.onLibraryButtonClicked());
        this.cvWorkouts.setOnClickListener(v -> presenter.onWorkoutsButtonClicked());
        this.cvMyPersonalTrainer.setOnClickListener(v -> presenter.onMyPersonalTrainerButtonClicked());
    }


    @Override
    public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showLibraryView() {
        Actions.openLibrary(this);
    }


    @Override
    public void showLibraryWorkoutsError(String message) {
        CustomDialog errorDialog = new CustomDialog(getActivity());
        errorDialog.setTitle(getString(R.string.information));
        errorDialog.setMessage(message);
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }


    @Override
    public void showWorkoutsView() {
        Actions.openWorkouts(this);
    }

    @Override
    public void goBack() {
        // Back navigation from the menu goes through a confirmation dialog instead of leaving at
        // once.
        showCloseDialog();
    }

    @Override
    public void showComplicatedPathologies() {
        CustomDialog complicatedPathologiesDialog = new CustomDialog(getActivity());
        complicatedPathologiesDialog.setTitle(getString(R.string.information));
        complicatedPathologiesDialog.setMessage(getString(com.obveria.workouts.R.string.warning_pathologies));
        complicatedPathologiesDialog.show();
    }

    @Override
    public void showSportWorkoutsView() {
        Actions.openSportWorkouts(this);
    }

    @Override
    public void showTransformationsPlans() {
        Actions.openTransformationsPlans(this);
    }

    @Override
    public void showMyPersonalTrainerView() {
        Actions.openMyPersonalTrainer(this);
    }

    @Override
    public void showLopd() {
        LopdDialog lopdDialog = new LopdDialog(getActivity());
        // Only acceptance is forwarded to the presenter; no other outcome of the dialog is
        // reported back.
        lopdDialog.setAcceptClickListener(() -> presenter.onAcceptLopdClicked());
        lopdDialog.show();
    }

    @Override
    public void showExSocioOpts() {
        // Three cards are dimmed to 0.5 alpha and disabled. Workouts, library and transformation
        // plans stay usable.
        cvMyPersonalTrainer.setEnabled(false);
        cvMyPersonalTrainer.setAlpha(0.5f);
        cvVirtualPt.setAlpha(0.5f);
        cvVirtualPt.setEnabled(false);
        cvTrainingOfTheDayBtn.setAlpha(0.5f);
        cvTrainingOfTheDayBtn.setEnabled(false);
    }

    @Override
    public void showClubOpts() {
    }

    @Override
    public void enableMyCoachOption() {
        // Enable and disable keep alpha in step with the enabled state: 1 when enabled, 0.5 when
        // disabled. Calling this after showExSocioOpts re-enables the coach card.
        cvMyPersonalTrainer.setEnabled(true);
        cvMyPersonalTrainer.setAlpha(1f);
    }

    @Override
    public void disableMyCoachOption() {
        cvMyPersonalTrainer.setEnabled(false);
        cvMyPersonalTrainer.setAlpha(0.5f);
    }

    @Override
    public void showWearablesDialog() {
        WelcomeWearablesDialog wearableDialog = new WelcomeWearablesDialog(getActivity());
        // Each of the dialog's three buttons is forwarded to the matching presenter method.
        wearableDialog.setWearablesListener(new WelcomeWearablesDialog.WearablesListener() {
            @Override
            public void onConnectButtonClicked() {
                presenter.onConnectButtonClicked();
            }

            @Override
            public void onRememberButtonClicked() {
                presenter.onRememberButtonClicked();
            }

            @Override
            public void onCancelButtonClicked() {
                presenter.onCancelButtonClicked();
            }
        });
        wearableDialog.show();
    }

    @Override
    public void showOpenWearables() {
        Actions.openWearables(this);
    }

    @Override
    public void showVirtualPtView() {
        Actions.openVirtualPt(this);
    }

    @Override
    public void showTrainingOfTheDayView() {
        Actions.openTrainingOfTheDayView(this);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's boolean is returned as-is, so the presenter decides whether the back
        // press is consumed.
        return presenter.onBackButtonClicked();

    }

    private void showCloseDialog() {
        ExitDialog closeDialog = new ExitDialog(getActivity());
        closeDialog.setExitsDialogListener(new ExitDialog.ExitDialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                // finishAffinity() finishes this activity and those below it in the task that
                // share its affinity. The negative button adds no action of its own.
                getActivity().finishAffinity();
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        closeDialog.show();
    }

}
