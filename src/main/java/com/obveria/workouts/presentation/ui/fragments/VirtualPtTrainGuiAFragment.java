/*
 * Shows a guided workout session as a horizontally paged list of exercise cards, together with
 * elapsed-time text, an exercise count, a list button and a finish button that appears only on the
 * last card. The fragment is the passive view of a presenter built in onCreate from the arguments
 * that newInstance packs. Lifecycle calls, button clicks, snap-position changes, adapter holder
 * loads and menu actions are forwarded to that presenter, which calls back into the show, update
 * and open methods here. The adapter is created in onViewCreated, so presenter callbacks that
 * touch the list need the view to exist first. After the options menu is inflated, a delayed retry
 * loop waits for the visible card to be laid out, builds the bubble tutorial from the menu icons
 * and that card's button, and then tells the presenter the screen has loaded.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.MusicSelector;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.presentation.presenters.VirtualPtTrainGuiPresenter;
import com.obveria.workouts.presentation.presenters.impl.VirtualPtTrainGuiPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.ExerciseAdapter;
import com.obveria.workouts.presentation.ui.customs.FinishDialog;
import com.obveria.workouts.presentation.ui.customs.HorizontalRecyclerView;
import com.obveria.workouts.presentation.ui.customs.InfoDialog;
import com.obveria.workouts.presentation.ui.customs.SnapOnScrollListener;
import com.obveria.workouts.presentation.ui.customs.TrainingBubbleTutorial;
import com.obveria.workouts.presentation.ui.customs.TrainingBubbleTutorialImp;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;

import java.io.Serializable;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Implements the presenter's view contract, consumes back presses, and receives the adapter's
 * change-exercise and circuit callbacks.
 */
public class VirtualPtTrainGuiAFragment extends Fragment implements VirtualPtTrainGuiPresenter.View, IOnBackPressed, ExerciseAdapter.ChangeExerciseListener, ExerciseAdapter.CircuitListener {

    private static final String TAG = "VirtualPtTrainGuiAFragment";

    private VirtualPtTrainGuiPresenter presenter;
    private TextView durationView, exercisesCountView;
    private Button exerciseListButton;
    private Button finishButton;
    private HorizontalRecyclerView recyclerView;
    private ScrollingPagerIndicator horizontalIndicator;
    private CustomTextView musicIcon, infoIcon;
    private NestedScrollView scrollView;
    private ExerciseAdapter adapter;
    private TrainingBubbleTutorial trainingBubbleTutorial;

    /**
     * Null until the delayed loop in loadTutorialWhenListReady has found a laid-out card and built
     * the tutorial.
     */
    public TrainingBubbleTutorial getTrainingBubbleTutorial() {
        return trainingBubbleTutorial;
    }

    private YouTubePlayer youTubePlayerForListItem;
    private YouTubePlayerView youTubePlayerViewForListItem;
    private YouTubePlayer fullScreenYouTubePlayer = null;
    private VimeoVideoView vimeoVideoViewForListItem;

    public VirtualPtTrainGuiAFragment() {
    }

    /**
     * Static methods
     */
    public static VirtualPtTrainGuiAFragment newInstance(Summary sumary, int session, int personalized,
                                                         List<Exercise> exercises, String sessionName, boolean available, String tag) {
        // The argument keys written here must match those read back in onCreate. The exercise list
        // is cast to Serializable, so the List passed in must be a serializable implementation or
        // the cast throws.
        VirtualPtTrainGuiAFragment fragment = new VirtualPtTrainGuiAFragment();
        Bundle args = new Bundle();
        args.putInt("sesion", session);
        args.putInt("personalizado", personalized);
        args.putSerializable("sumario", sumary);
        args.putSerializable("ejercicios", (Serializable) exercises);
        args.putString("nombre_sesion", sessionName);
        args.putBoolean("disponible", available);
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android Methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments are required: a fragment not created through newInstance has none, and this
        // method fails on the first read.
        Bundle extras = getArguments();
        int session = extras.getInt("sesion");
        int personalized = extras.getInt("personalizado");
        Summary sumary = (Summary) extras.getSerializable("sumario");
        List<Exercise> exercises = (List<Exercise>) extras.getSerializable("ejercicios");
        String sessionName = extras.getString("nombre_sesion");
        boolean available = extras.getBoolean("disponible");
        String tag = extras.getString("tag");

        // The null check inside keeps an existing presenter if this runs again on the same
        // instance.
        createPresenterIfNecessary(sumary, session, personalized, exercises, sessionName, available, tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter exists from onCreate on, so forwarding pause, resume and destroy never
        // meets a null presenter.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_virtual_pt_training_gui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        durationView = view.findViewById(R.id.tvTiempo);
        exercisesCountView = view.findViewById(R.id.tvNumeroEjercicios);
        exerciseListButton = view.findViewById(R.id.btn_guia);
        finishButton = view.findViewById(R.id.btn_finalizar);
        scrollView = view.findViewById(R.id.scroll);
        horizontalIndicator = view.findViewById(R.id.recyclerViewIndicator);
        recyclerView = view.findViewById(R.id.rvEjercicio);

        // Starts hidden with the next label; updateFinishButtonTitleView makes it visible with the
        // finished label when the presenter reports the last exercise.
        finishButton.setVisibility(View.GONE);
        finishButton.setText(getText(com.obveria.share.R.string.next));
        exerciseListButton.setText(getString(R.string.list_of_exercises));
        exerciseListButton.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        finishButton.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        exerciseListButton.setOnClickListener(v -> {
            presenter.onTrainingGuidedButtonClicked();
        });

        finishButton.setOnClickListener(v -> {
            presenter.onFinishButtonClicked();
        });

        // PagerSnapHelper makes each fling settle on a single card, and the same helper is given
        // to the scroll listener so it can report which card is snapped.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fragment fills every listener slot the adapter takes.
        adapter = new ExerciseAdapter(this, this, this);

        recyclerView.setAdapter(adapter);

        exerciseListButton.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        SnapOnScrollListener onScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position
                -> {
            // Each snapped position found by the helper is handed to the presenter, which is how
            // the presenter learns which exercise card is current.
            presenter.onSnapPositionChange(position);
        });
        recyclerView.addOnScrollListener(onScrollListener);

        // Once the adapter has bound its view holders, they are passed on to the presenter.
        adapter.setOnViewHoldersLoadListener(holders -> presenter.exerciseHoldersLoad(holders));

    }


    /**
     * Public methods
     */

    @Override
    public void showData(List<Exercise> exerciseList, Summary sumary, int listPosition) {
        // The indicator is attached only after the adapter holds the new list, so its dots follow
        // the refreshed items, with at most 15 visible at once. The list and the indicator are
        // then both moved to listPosition; for example, resuming at 3 animates the list to the
        // fourth card and marks the fourth dot.
        adapter.refresh(exerciseList);
        horizontalIndicator.setSelectedDotColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        horizontalIndicator.setVisibleDotCount(15);
        horizontalIndicator.attachToRecyclerView(recyclerView);

        // The count text comes from the summary's getEjercicios value, not from the size of
        // exerciseList.
        exercisesCountView.setText(getString(R.string.num_exercises, String.valueOf(sumary.getEjercicios())));

        recyclerView.smoothScrollToPosition(listPosition);
        horizontalIndicator.setCurrentPosition(listPosition);
    }

    @Override
    public void goVirtualPtTrainActivity(Summary summary, List<Exercise> exercises, int sesion, int personalizado, String sessionName, boolean isAvailable, String tag) {
        Actions.openVirtualPtTrain(this, summary, sesion, personalizado, exercises, sessionName, isAvailable, tag);
    }

    @Override
    public void showFinishDialog() {
        FinishDialog finishDialog = new FinishDialog(requireContext());
        finishDialog.setFinishDialogListener(new FinishDialog.FinishDialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                finishDialog.dismiss();
                presenter.onFinishYes();
            }

            @Override
            public void onNegativeButtonClicked() {
                finishDialog.dismiss();
            }
        });
        finishDialog.show();
    }

    @Override
    public void updateDurationView(String duracion) {
        durationView.setText(duracion);
    }

    @Override
    public void updateFinishButtonTitleView(int isLastExercise) {
        // Only the value 1 counts as last; 0 or any other number hides the button and restores the
        // next label. The full scroll is posted so that it runs after the button becomes visible
        // and the scroll view has measured its new height.
        if (isLastExercise == 1) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setText(getString(com.obveria.share.R.string.finished));
        } else {
            finishButton.setVisibility(View.GONE);
            finishButton.setText(getString(com.obveria.share.R.string.next));
        }
    }

    @Override
    public void showListViewPosition(int position, boolean withAnimation) {
        // smoothScrollToPosition animates through the intermediate cards, while scrollToPosition
        // jumps straight to the target.
        if (withAnimation) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void showValuationView(int session, int personalized, String sessionName, String tag) {
        Actions.openVirtualPtValoration(this, session, personalized, sessionName, tag);
    }

    @Override
    public void changeExercise(Exercise exercise, int detailId) {
        adapter.refreshExercise(exercise, detailId);
    }

    @Override
    public int getCurrentListItemPosition() {
        // The cast requires a LinearLayoutManager on the list. With pager snapping, the first
        // visible position is normally the card being shown; it is -1 (RecyclerView.NO_POSITION)
        // while no item is laid out.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void showCircuitView(int sessionId, Exercise exercise) {
        Actions.openCircuit(this, sessionId, exercise);
    }

    /**
     * Private methods
     */

    private void createPresenterIfNecessary(Summary sumary, int session, int personalized, List<Exercise> exercises, String sessionName, boolean available, String tag) {
        // The repositories are built from requireContext, so this must run while the fragment is
        // attached, as it does from onCreate.
        if (presenter == null) {
            presenter = new VirtualPtTrainGuiPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, sumary, session, personalized, exercises, sessionName, available, tag,
                    new LanguageRepositoryImp(requireContext()), new ThemeRepositoryImp(requireContext()));
        }
    }

    /**
     * Methods overrides
     */

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press in every case; whether the screen actually closes
        // is left to the presenter.
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void showInfoActionClick() {
        InfoDialog infoDialog = new InfoDialog(requireContext());

        // A freshly created dialog is not showing yet, so whether it appears depends on the
        // hosting activity not finishing.
        if (!infoDialog.isShowing() && !requireActivity().isFinishing()) {
            infoDialog.show();
        }
    }

    @Override
    public void showMusicActionClick() {
        // Any exception from building or showing the music chooser is printed and ignored, leaving
        // the training screen as it was.
        try {
            MusicSelector musicSelector = new MusicSelector(requireActivity());
            musicSelector.showMusicIntentList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

    }

    //Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_info) {
            presenter.onInfoActionClicked();
        } else if (item.getItemId() == R.id.action_music) {
            presenter.onMusicActionClicked();
        }
        // Returns true even for items other than info and music, so every menu event is reported
        // as handled.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.train_menu, menu);

        MenuItem info = menu.findItem(R.id.action_info);
        // Clicks on an item's custom action view do not reach onOptionsItemSelected by themselves,
        // so each icon forwards its click explicitly.
        infoIcon = (CustomTextView) info.getActionView();
        infoIcon.setOnClickListener(v -> {
            onOptionsItemSelected(info);
        });
        MenuItem music = menu.findItem(R.id.action_music);
        musicIcon = (CustomTextView) music.getActionView();
        musicIcon.setOnClickListener(v -> {
            onOptionsItemSelected(music);
        });

        // Build the tutorial once the visible list item has been laid out
        loadTutorialWhenListReady();
    }

    private void loadTutorialWhenListReady() {
        // The Handler posts to the calling thread's looper, here the main thread. Each run waits
        // 1000 ms and stops if the fragment's view is gone. For example, before showData fills the
        // list the position is -1, findViewByPosition returns null, and the method schedules
        // itself again. Any exception is printed and ends the loop with no retry.
        new Handler().postDelayed(() -> {
            try {
                if (getView() == null) {
                    return;
                }
                View item = recyclerView.getLayoutManager().findViewByPosition(getCurrentListItemPosition());
                if (item == null) {
                    loadTutorialWhenListReady();
                    return;
                }
                // The tutorial needs the menu icons set in onCreateOptionsMenu plus the card's
                // btn_alternativo view, and only after it exists is the presenter told the screen
                // has loaded.
                trainingBubbleTutorial = new TrainingBubbleTutorialImp(requireActivity(),
                        musicIcon, infoIcon, exerciseListButton, item.findViewById(R.id.btn_alternativo));
                presenter.onVirtualGuiLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    @Override
    public void onChangeExerciseButtonClicked(int detailId) {
        presenter.onChangeExerciseButtonClicked(detailId);
    }

    @Override
    public void onOpenCircuitClicked(Exercise exercise) {
        presenter.onOpenCircuitClicked(exercise);
    }

    @Override
    public void showNotAvailableDialog() {
        CustomDialog custom = new CustomDialog(requireContext());
        custom.setTitle(getString(com.obveria.share.R.string.warning));
        custom.setMoreInfo(true);
        custom.setMessage(getString(R.string.warning_finished_exercise));
        custom.setMessageSecondary(getString(R.string.warning_finished_exercise_more_info));
        custom.show();
        // The listener is attached after show, and any way of dismissing the dialog leads to the
        // openVirtualTrainPt navigation.
        custom.setOnDismissListener(dialog -> Actions.openVirtualTrainPt(this));
    }

    @Override
    public void finishTraing() {
        Actions.openVirtualTrainPt(this);
    }

    @Override
    public void removeTimer() {
        // The adapter is null before onViewCreated, so a call at that point does nothing.
        if (adapter != null) {
            adapter.removeTimers();
        }
    }

    @Override
    public void removeLastTimer(int position) {
        try {
            // findViewHolderForAdapterPosition returns null when the card at that position is not
            // currently bound, for example when it has scrolled well off-screen, and then no timer
            // is removed. A holder of another type would make the cast throw, which the catch
            // prints.
            ExerciseAdapter.MyExerciseHolder exerciseHolder = ((ExerciseAdapter.MyExerciseHolder) recyclerView.findViewHolderForAdapterPosition(position));
            if (adapter != null && exerciseHolder != null) {
                adapter.removeTimer(exerciseHolder, position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
