/*
 * Runs one workout session on screen: a SurfaceView for exercise video, a countdown and state
 * label, a progress bar, and an info panel about the current exercise. onCreate reads the workout,
 * group, level, current cycle and group count from the intent extras, builds the presenter once,
 * and wires taps on the play/pause label, next button, info button and surface to presenter calls.
 * The presenter drives the screen back through the View methods here (playWorkout, pauseWorkout,
 * infoShow, infoHide, refreshPrg, refreshState, refreshInfo, workCanceled, workFinished). A
 * Handler runnable ticks the presenter once a second while playing. Play/pause and info-panel
 * state are kept as Integer tags on views and read back by the click handlers.
 */
package com.obveria.workouts.presentation.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutCues;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutGroup;
import com.obveria.api.domain.model.WorkoutGroupExer;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.api.domain.model.WorkoutMoves;
import com.obveria.api.domain.model.WorkoutRun;
import com.obveria.api.domain.model.WorkoutSkill;
import com.obveria.api.domain.model.WorkoutTargets;
import com.obveria.share.MusicSelector;
import com.ralleno.shared.ui.theme.Theme;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutRunRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutRunPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutRunPresenterImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class WorkoutRunActivity
    extends BaseActivity
    implements SurfaceHolder.Callback,
               WorkoutRunPresenter.View
{
    /**
     * Log tag for the error messages written by the click handler and onBackPressed.
     */
    private final String TAG = "WorkoutRunActivity";

    /**
     * Values stored as the tag of the info button: INFO_CLOSE means the panel is expanded and a
     * tap collapses it; INFO_MORE means a tap expands it.
     */
    private final int INFO_CLOSE = 0;
    private final int INFO_MORE  = 1;

    private final int DLG_LAST = 101;

    /**
     * Values stored as the tag of the play/pause label: PLAY means the workout is running, so a
     * tap pauses it; PAUSE means a tap resumes it.
     */
    private final int WORK_STATE_PLAY = 1;
    private final int WORK_STATE_PAUSE = -1;

    /**
     * Built anew by each pauseDialog call, checked in surfaceChanged and dismissed in onDestroy if
     * still showing.
     */
    private Dialog mDialogPause;

    private SurfaceView         mSurface;
    /**
     * Assigned in onResume, so it is null until the first resume; every presenter call that takes
     * the surface passes this field.
     */
    private SurfaceHolder       mHolder;
    private ProgressBar         mPBProgress;
    private TextView            mTVProgress;
    private TextView            mTVCountDown;



    private TextView            imState;

    /**
     * The runnable reposts itself on this handler; mTimer is true from startTimer until stopTimer
     * and keeps playWorkout from posting it twice.
     */
    private Handler     mTimerHandler;
    private Runnable    mTimerRunnable;
    private boolean     mTimer;
    private TextView tv_Work_Move_Ex_Vid_cycle;
    private TextView tv_Work_Move_Ex_Vid_cycle_time;
    private TextView iv_Work_Move_Ex_Vid_next;
    private ImageView separator;
    private ImageView separator2;


    private WorkoutRunPresenter presenter;

    private TextView icSkill, icTarget, icMove, iv_Work_Move_Ex_Vid_info_opt;

    @Nullable
    public Toolbar toolbar ;

    /**
     * Builds the presenter only while none exists, so later calls keep the existing one and ignore
     * their arguments; the activity is passed as the presenter's view and as the repository's
     * context.
     */
    private void createPresenterIfNecessary(Workout workout, WorkoutGroup workoutGroup, WorkoutLevel level, int currentCycle, int numGroups){
        if(presenter == null){
            presenter = new WorkoutRunPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new WorkoutRunRepositoryImp(this),
                    workout, workoutGroup, level, currentCycle, numGroups);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_run);

        mSurface = (SurfaceView)findViewById(R.id.sfv_Work_Move_Ex_Vid);

        mTVCountDown = (TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_countdown);
        mPBProgress = (ProgressBar) findViewById(R.id.pb_Work_Move_Ex_Vid_progress);
        mTVProgress = (TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_progress);
        imState = (TextView) findViewById(R.id.iv_Work_Move_Ex_Vid_state);
        tv_Work_Move_Ex_Vid_cycle = (TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_cycle);
        tv_Work_Move_Ex_Vid_cycle_time = (TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_cycle_time);
        iv_Work_Move_Ex_Vid_next = (TextView) findViewById(R.id.iv_Work_Move_Ex_Vid_next);
        separator = (ImageView) findViewById(R.id.separator);
        separator2 = (ImageView) findViewById(R.id.separator2);

        icSkill = (TextView) findViewById(R.id.icSkill);
        icTarget = (TextView) findViewById(R.id.icTarget);
        icMove = (TextView) findViewById(R.id.icMove);
        iv_Work_Move_Ex_Vid_info_opt = (TextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt);

        //--- ActionBar ---

        toolbar = (Toolbar) findViewById(com.obveria.share.R.id.toolbar) ;
        configureActionBar();

        // The app's accent colour is applied below to the labels, separators, icons and the
        // progress bar drawable.
        int colorValueInt  = AppThemeRepositoryImplKt.getAppColorInt(WorkoutRunActivity.this);

        tv_Work_Move_Ex_Vid_cycle.setTextColor(colorValueInt);
        tv_Work_Move_Ex_Vid_cycle_time.setTextColor(colorValueInt);
        iv_Work_Move_Ex_Vid_next.setTextColor(colorValueInt);
        imState.setTextColor(colorValueInt);
        mTVProgress.setTextColor(colorValueInt);
        separator.setBackgroundColor(colorValueInt);
        separator2.setBackgroundColor(colorValueInt);
        icSkill.setTextColor(colorValueInt);
        icTarget.setTextColor(colorValueInt);
        icMove.setTextColor(colorValueInt);
        iv_Work_Move_Ex_Vid_info_opt.setTextColor(colorValueInt);

        Workout workout = null;
        WorkoutGroup workoutGroup = null;
        WorkoutLevel level = null;
        // When an extra is absent, cycle and group count default to 1. The workout, group and
        // level stay null.
        int currentCycle = 1;
        int numGroups = 1;

        // Each extra is read only if its key is present; a serializable stored under one of these
        // keys with another type would fail its cast with ClassCastException.
        if(getIntent().getExtras() != null){
            if (getIntent().getExtras().containsKey("work")) {
                workout = (Workout)getIntent().getExtras().getSerializable("work");
            }
            if (getIntent().getExtras().containsKey("work_group")) {
                workoutGroup = (WorkoutGroup)getIntent().getExtras().getSerializable("work_group");
            }
            if (getIntent().getExtras().containsKey("work_level")) {
                level = (WorkoutLevel)getIntent().getExtras().getSerializable("work_level");
            }
            if (getIntent().getExtras().containsKey("cur_cycle")) {
                 currentCycle = getIntent().getExtras().getInt("cur_cycle");
            }
            if (getIntent().getExtras().containsKey("num_groups")) {
                numGroups = getIntent().getExtras().getInt("num_groups");
            }
        }

        createPresenterIfNecessary(workout, workoutGroup, level, currentCycle, numGroups);
        // The presenter gets the saved state, which is null on a first launch and holds what
        // onSaveInstanceState stored after a recreation.
        presenter.onCreateView(savedInstanceState);

        // The maximum comes from the presenter; refreshPrg later sets the progress to its sec
        // argument against this maximum.
        mPBProgress.setMax(presenter.getWorkoutRunDuration());
        // SRC_IN tints the drawable's existing shape with the accent colour.
        mPBProgress.getProgressDrawable().setColorFilter(colorValueInt, android.graphics.PorterDuff.Mode.SRC_IN);

        //--- Click Listener ---
        imState.setOnClickListener(v -> {
            // Stays 0 when the tag is missing or not a number (the exception is logged), and 0
            // matches neither case, so such a tap does nothing.
            int workStateValue = 0;

            try {
                workStateValue = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                // Logs only the method name from the top stack frame and the exception message.
                Log.e(TAG, String.format("%s: %s", e.getStackTrace()[0].getMethodName(), e.getMessage()));
            }
            switch (workStateValue) {
                case WORK_STATE_PLAY:
                    // Passes true, the flag that makes this activity's pauseWorkout open the pause
                    // menu.
                    presenter.pauseWorkout(true);
                    break;

                case WORK_STATE_PAUSE:
                    presenter.playWorkout(mHolder, mSurface);
                    break;
            }
        });

        // The next button sends the current holder and surface so the presenter can start the
        // following exercise's video.
        iv_Work_Move_Ex_Vid_next.setOnClickListener(view -> presenter.onNextClick(mHolder, mSurface));

        //--- Timer ---

        mTimerHandler = new Handler();

        // Reposting before the tick keeps the one-second cadence running until stopTimer removes
        // the pending post; the Handler was made on the thread running onCreate, so ticks run on
        // the main thread.
        mTimerRunnable = () -> {
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
            presenter.countdownTick(mHolder, mSurface);
        };

        // Info button: closing the expanded panel in landscape resumes playback, and expanding it
        // in landscape pauses without the menu (false); in portrait playback is left as it is.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int infoState = Integer.parseInt(v.getTag().toString());
                if (infoState == INFO_CLOSE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Calls this activity's own playWorkout, which updates the label and
                        // starts the timer and video only if the timer is not running.
                        playWorkout();
                    }
                    presenter.infoHide();
                } else if (infoState == INFO_MORE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        pauseWorkout(false);
                    }
                    presenter.infoShow(true);
                }
            }
        };

        iv_Work_Move_Ex_Vid_info_opt.setOnClickListener(onClickListener);

        // Surface tap: in landscape it pauses with the menu only while the info panel is collapsed
        // (tag INFO_MORE); in portrait it always pauses with the menu; any other orientation value
        // does nothing.
        mSurface.setOnClickListener(view -> {
            int infoState = Integer.parseInt(iv_Work_Move_Ex_Vid_info_opt.getTag().toString());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && infoState == INFO_MORE) {
                presenter.pauseWorkout(true);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                presenter.pauseWorkout(true);
            }
        });
    }

    /**
     * Puts the workouts title in the toolbar's own title view and turns off the default action bar
     * title so only one title shows.
     */
    private void configureActionBar() {
        ((TextView) toolbar.findViewById(com.obveria.share.R.id.toolbar_title)).setText(getString(com.obveria.workouts.R.string.title_menu_workouts));
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * post queues the first tick for the next looper pass, then the runnable repeats every 1000
     * ms.
     */
    public void startTimer() {
        mTimerHandler.post(mTimerRunnable);
        mTimer = true;
    }

    /**
     * Removing the pending post ends the self-repost chain; calling it when nothing is queued does
     * nothing.
     */
    public void stopTimer() {
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimer = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback is added on every resume and removed in onPause, so surface events reach
        // this activity only while it is resumed.
        mHolder = mSurface.getHolder();
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        mHolder.addCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the foreground pauses video and timer without opening the pause menu.
        presenter.pauseWorkout(false);

        mHolder.removeCallback(this);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing at destroy time would leak its window, so it is dismissed first.
        if (mDialogPause != null && mDialogPause.isShowing()) {
            mDialogPause.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it does not close the activity: with the panel expanded (tag
        // INFO_CLOSE) it collapses the panel and resumes, otherwise it pauses and opens the menu;
        // a missing or non-numeric tag is only logged.
        int infoState;
        try {
            infoState = Integer.valueOf(this.findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt).getTag().toString());
            if (infoState == INFO_CLOSE) {
                presenter.infoHide();
                presenter.playWorkout(mHolder, mSurface);
            } else {
                presenter.pauseWorkout(true);
            }
        } catch (Exception e) {
            Log.e(TAG,"onBackPressed" + e.getMessage());
        }

    }

    //--- SurfaceHolder ---

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Uses the field set in onResume, the same holder passed in as the argument.
        presenter.onSurfaceCreated(mHolder, mSurface);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //--- Chequea la marca una pausa por el menu de opciones ---
        if (presenter.isMenuPause()){
            // Runs when the surface changes (for example after rotation) while a menu pause is
            // flagged but the dialog is not visible: the menu is reopened, screen state restored
            // and the current video frame brought back.
            if ( mDialogPause == null || !mDialogPause.isShowing() ){
                presenter.pauseWorkout(true);
                //--- Repone los estados de la pantalla ---
                presenter.refreshState();
                presenter.playVideo(mHolder, mSurface);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void playWorkout() {
        // Sets an icon-font glyph; the PLAY tag makes the next tap on this label pause.
        imState.setText(Utils.fromHtml("&#xe9b2;"));
        imState.setTag(WORK_STATE_PLAY);

        // Without this guard a second call while running would post the runnable again, doubling
        // the tick rate, and restart the video.
        if ( !mTimer ) {
            startTimer();
            presenter.playVideo(mHolder, mSurface);
        }
    }

    @Override
    public void pauseWorkout(boolean mode) {
        // Video and timer stop before the label flips to the PAUSE tag; mode true also opens the
        // pause menu.
        presenter.stopVideo();
        stopTimer();

        imState.setText(Utils.fromHtml("&#xe9b7;"));
        imState.setTag(WORK_STATE_PAUSE);

        if ( mode ) {
            pauseDialog();
        }
    }

    /**
     * Hides the compact info block, sets the next-exercise title for the orientation, then fills
     * the panel: more true shows skills, targets, moves and the exercise's two cue texts; more
     * false shows only the formatted cues list. Landscape reads exercise titles even when
     * exercWarmpup is null.
     */
    @Override
    public void infoShow(boolean more, List<WorkoutMoves> moves, List<WorkoutSkill> skills, List<WorkoutTargets> targets, List<WorkoutCues> cues, WorkoutExercise exercise, WorkoutGroupExer exercWarmpup) {
        String exerciseTitle;
        findViewById(R.id.ll_Work_Vid_Ex_info).setVisibility(View.GONE);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // In landscape the warm-up title goes on a second line only when it is not empty.
            exerciseTitle =exercise.getTittle().toUpperCase();

            if (exercWarmpup != null && !exercWarmpup.getTitle().equals("")){
                ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_next)).setText(exerciseTitle + "\n" + exercWarmpup.getTitle());
            }else{
                ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_next)).setText(exerciseTitle);
            }

        }else{

            if (exercWarmpup != null ){

                // In portrait the title's last five characters are used without parentheses, e.g.
                // "Lunge (abc)" gives "ABC"; this needs a title of at least five characters. With
                // no warm-up the next title is left unchanged.
                if (exercise.getTittle().contains("(")){
                    String titleSuffix = exercise.getTittle().substring(exercise.getTittle().length() -5);
                    exerciseTitle =  titleSuffix.toUpperCase().replace("(", "").replace(")", "");

                    ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_next)).setText(exerciseTitle);
                }else{
                    ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_next)).setText(exercWarmpup.getTitle());
                }

            }
        }

        // The lists are joined with ", " using each element's toString.
        if (more) {
            findViewById(R.id.tv_Work_Move_Ex_Vid_title2).setVisibility(View.GONE);
            ((CustomTextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt) ).setText(Utils.fromHtml("&#xe948;"));
            ((CustomTextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt) ).setTextSize(18);
            // Tagging INFO_CLOSE makes the next tap on the info button collapse the panel.
            findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt).setTag(INFO_CLOSE);

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_skills)).setText(TextUtils.join(", ", skills));
            findViewById(R.id.ll_Work_Move_Ex_Vid_info_skills).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_target)).setText(TextUtils.join(", ", targets));
            findViewById(R.id.ll_Work_Move_Ex_Vid_info_target).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_move)).setText(TextUtils.join(", ", moves));

            findViewById(R.id.ll_Work_Move_Ex_Vid_info_sep).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_Work_Move_Ex_Vid_info_move).setVisibility(View.VISIBLE);

            // The expanded view shows the exercise's text1 and text2 on two lines instead of the
            // cues list.
            String cuesText = String.format("%s\n%s", exercise.getText1(), exercise.getText2());

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_cues)).setText(cuesText);
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_cues)).setGravity(Gravity.START);
            // Padding is in pixels; the collapsed branch resets it to zero.
            findViewById(R.id.tv_Work_Move_Ex_Vid_info_cues).setPadding(20, 0, 0, 0);

            // In landscape the progress row is hidden while the panel is expanded, then shown
            // again when collapsed.
            if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                findViewById(R.id.ll_Progress).setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.tv_Work_Move_Ex_Vid_title2).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_Work_Move_Ex_Vid_info_skills).setVisibility(View.GONE);
            findViewById(R.id.ll_Work_Move_Ex_Vid_info_target).setVisibility(View.GONE);

            findViewById(R.id.ll_Work_Move_Ex_Vid_info_move).setVisibility(View.GONE);

            ((CustomTextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt)).setText(Utils.fromHtml("&#xe90c;"));
            ((CustomTextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt)).setTextSize(24);

            // Same view as the one found by id above; INFO_MORE makes the next tap expand the
            // panel.
            iv_Work_Move_Ex_Vid_info_opt.setTag(INFO_MORE);

            findViewById(R.id.ll_Work_Move_Ex_Vid_info_sep).setVisibility(View.GONE);

            // Cues are joined with commas and reformatted by the shared utility, then indented 3
            // px on the first line and 11 px on the rest.
            String cuesText = Utils.formatLinesFromString(TextUtils.join(",", cues), ",", true);

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_cues)).setText(indentText(cuesText, 3, 11));
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_info_cues)).setGravity(Gravity.CENTER_HORIZONTAL);
            findViewById(R.id.tv_Work_Move_Ex_Vid_info_cues).setPadding(0, 0, 0, 0);

            findViewById(R.id.ll_Progress).setVisibility(View.VISIBLE);
        }

        // The panel container is shown in both branches.
        findViewById(R.id.rl_Work_Move_Ex_Vid_info).setVisibility(View.VISIBLE);
    }

    @Override
    public void infoHide(List<WorkoutCues> cues, WorkoutExercise exercise) {
        // While the state label reads the rest text (case-insensitive), the panel is kept open in
        // collapsed form instead of being hidden; otherwise the panel is hidden and the compact
        // title and cues block is shown.
        String stateText = ((TextView)findViewById(R.id.tv_Work_Move_Ex_Vid_state)).getText().toString();

        if (stateText.equalsIgnoreCase(getString(R.string.workout_rest))){
            presenter.infoShow(false);
        }else{
            findViewById(R.id.tv_Work_Move_Ex_Vid_title2).setVisibility(View.GONE);
            ((CustomTextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt)).setText(Utils.fromHtml("&#xe90c;"));
            ((CustomTextView) findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt)).setTextSize(24);
            findViewById(R.id.rl_Work_Move_Ex_Vid_info).setVisibility(View.GONE);

            String exerciseTitle;

            if (exercise.getTittle().contains("(")){
                // Drops the last five characters, e.g. "Lunge (abc)" becomes "LUNGE " with its
                // trailing space.
                exerciseTitle =  exercise.getTittle().substring(0, exercise.getTittle().length() - 5).toUpperCase();
            }else{
                exerciseTitle = exercise.getTittle().toUpperCase();
            }

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_title)).setText(exerciseTitle);

            // The scrolling movement method lets a long cue list scroll inside its TextView.
            String cuesText = Utils.formatLinesFromString(TextUtils.join(",", cues), ",", true);

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_cues)).setText(indentText(cuesText, 3, 11));
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_cues)).setMovementMethod(new ScrollingMovementMethod());

            findViewById(R.id.ll_Work_Vid_Ex_info).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_Work_Move_Ex_Vid_info_opt).setTag(INFO_MORE);

            findViewById(R.id.ll_Progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void workCanceled() {
        // The caller can tell a cancel from a normal result only by the work_cancel extra, since
        // the result code is RESULT_OK.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("work_cancel", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void refreshPrg(int sec){
        // Splits seconds into hours, minutes and seconds, each padded to two digits: 3725 gives h
        // 1, m (3725-3600)/60 = 2, s 3725-3600-120 = 5, shown as "01:02:05".
        int h = sec / 3600;
        long m = (sec - (h * 3600)) / 60;
        long s = sec - ((h * 3600) + (m * 60));

        String hs, ms, ss;

        hs = h < 10 ? "0" + h : h + "";
        ms = m < 10 ? "0" + m : m + "";
        ss = s < 10 ? "0" + s : s + "";

        // The bar takes the raw seconds, while the text shows the formatted time.
        mPBProgress.setProgress(sec);

        mTVProgress.setText(String.format("%s:%s:%s", hs, ms, ss));
    }

    @Override
    public void refreshState(String state) {
        // Shows the presenter's string as given, with no formatting here.
        mTVCountDown.setText(state);
    }

    @Override
    public void refreshInfo(int workState, WorkoutExercise exercise, boolean start) {
        // Rest shows the prepare text when start is true and the rest text otherwise, dims the
        // surface and shows the collapsed panel; run shows the go text, clears the overlay and
        // hides the panel; for any other state only the titles below change.
        if (workState == WorkoutRun.STATE_WORK_REST) {
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_countdown)).setTextColor(ContextCompat.getColor(this, com.obveria.share.R.color.colorText));
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_state)).setTextColor(ContextCompat.getColor(this, com.obveria.share.R.color.colorText));

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_state)).setText(getString(start ? R.string.workout_prepare : R.string.workout_rest));

            findViewById(R.id.tv_Work_Move_Ex_Vid_state).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_Work_Move_Ex_Vid_next).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_Work_Move_Ex_Vid_title2).setVisibility(View.VISIBLE);

            // Semi-transparent black overlay drawn over the surface during rest.
            mSurface.setBackgroundColor(Color.parseColor("#77000000"));

            presenter.infoShow(false);
        } else if (workState == WorkoutRun.STATE_WORK_RUN) {
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_countdown)).setTextColor(ContextCompat.getColor(this, com.obveria.share.R.color.colorText));
            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_state)).setTextColor(ContextCompat.getColor(this, com.obveria.share.R.color.colorText));

            ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_state)).setText(getString(R.string.workout_go));
            findViewById(R.id.tv_Work_Move_Ex_Vid_next).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_Work_Move_Ex_Vid_title2).setVisibility(View.GONE);

            // Fully transparent, so the running video is not dimmed.
            mSurface.setBackgroundColor(Color.parseColor("#00000000"));

            presenter.infoHide();
        }

        String exerciseTitle;
        // Same five-character trim as infoHide, applied before upper-casing for both title views.
        if (exercise.getTittle().contains("(")){
            exerciseTitle =  exercise.getTittle().substring(0, exercise.getTittle().length() - 5);
        }else{
            exerciseTitle = exercise.getTittle();
        }

        ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_exer)).setText(exerciseTitle.toUpperCase());
        ((TextView) findViewById(R.id.tv_Work_Move_Ex_Vid_title2)).setText(exerciseTitle.toUpperCase());
    }

    /**
     * LeadingMarginSpan.Standard indents the first line by firstIndent pixels and later lines by
     * restIndent; the span covers the whole string.
     */
    private SpannableString indentText(String textoParaIndentar, int firstIndent, int restIndent) {
        SpannableString spannableString = new SpannableString(textoParaIndentar);
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(firstIndent, restIndent);
        spannableString.setSpan(leadingMarginSpan, 0, textoParaIndentar.length(), 0);

        return spannableString;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter writes its own state after super, and it comes back through onCreateView
        // on recreation.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Builds the pause menu; its text is white in the dark theme and black otherwise. The dialog
     * cannot be cancelled, so it closes only through Exit, Resume or Music, each of which clears
     * the menu-pause flag and dismisses it first.
     */
    private void pauseDialog() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_workout_pause, null);

        // Theme is read fresh each time the menu opens.
        ThemeRepository themeRepository = new ThemeRepositoryImp(this);

        TextView exitTV = (TextView)view.findViewById(R.id.tvExit);
        exitTV.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    themeRepository.getThemeMode() == Theme.DARK ? com.obveria.share.R.color.white : com.obveria.share.R.color.black));

        TextView resumeTV = (TextView)view.findViewById(R.id.tvResume);
        resumeTV.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    themeRepository.getThemeMode() == Theme.DARK ? com.obveria.share.R.color.white : com.obveria.share.R.color.black));

        TextView musicTV = (TextView)view.findViewById(R.id.tvMusic);
        musicTV.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    themeRepository.getThemeMode() == Theme.DARK ? com.obveria.share.R.color.white : com.obveria.share.R.color.black));

        // Exit hands cancellation to the presenter after the dialog is gone.
        view.findViewById(R.id.llExit).setOnClickListener(v -> {
            presenter.setMenuPause(false);
            mDialogPause.dismiss();
            presenter.workCanceled();
        });

        view.findViewById(R.id.llResume).setOnClickListener(v -> {
            presenter.setMenuPause(false);
            mDialogPause.dismiss();
            presenter.playWorkout(mHolder, mSurface);
        });

        // Music closes the menu without resuming playback; any error from the music chooser is
        // printed and not rethrown.
        view.findViewById(R.id.llMusic).setOnClickListener(v -> {
            presenter.setMenuPause(false);
            mDialogPause.dismiss();
            try {
                MusicSelector musicSelector = new MusicSelector(WorkoutRunActivity.this);
                musicSelector.showMusicIntentList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Each call makes a new dialog and replaces the stored reference.
        mDialogPause = new Dialog(this);
        mDialogPause.setContentView(view);
        mDialogPause.setCancelable(false);

        // requireNonNull throws a NullPointerException if the dialog has no window.
        Objects.requireNonNull(mDialogPause.getWindow()).setBackgroundDrawableResource(com.obveria.share.R.color.color_exer_run_transp);
        mDialogPause.show();

        // Set after show so surfaceChanged knows a menu pause is in effect.
        presenter.setMenuPause(true);
    }

    @Override
    public void workFinished(WorkoutLevel level, Workout workout) {
        // Opens the end screen with the workout and level under the same keys onCreate reads, then
        // finishes so back does not return here.
        Intent intent = new Intent(this, WorkoutEndRunActivity.class);
        intent.putExtra("work", workout);
        intent.putExtra("work_level", level);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideVidState() {
        // GONE also frees the label's layout space.
        findViewById(R.id.tv_Work_Move_Ex_Vid_state).setVisibility(View.GONE);
    }
}
