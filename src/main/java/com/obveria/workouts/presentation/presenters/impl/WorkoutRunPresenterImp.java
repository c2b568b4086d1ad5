/*
 * Sorts the group's exercises by order in the constructor and loads their records from the
 * repository. onCreateView then builds the WorkoutRun, fresh or from the five values that
 * onSaveInstanceState writes, and it must run before any method that reads workoutRun. The
 * activity drives the run: onSurfaceCreated paints the state and starts playback. Each
 * countdownTick advances the run, plays sounds, refreshes progress and swaps the video on a state
 * change; onNextClick skips ahead. Both end in finishRun once the run reports the work finished.
 * finishRun releases the single ExoPlayer and then either ends the workout or closes the screen.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutGroup;
import com.obveria.api.domain.model.WorkoutGroupExer;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.api.domain.model.WorkoutRun;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.WorkoutRunRepository;
import com.obveria.workouts.presentation.presenters.WorkoutRunPresenter;
import com.obveria.workouts.presentation.ui.activities.WorkoutRunActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one cycle of an "objetivos" group with WorkoutRun: a rest then a run countdown per exercise,
 * one tick a second, with the exercise's video looping and a tic before each run and a toc at each
 * change. The cycle's end closes the screen, so the group screen goes on; the last cycle of the
 * last group opens the end of the workout instead.
 */
public class WorkoutRunPresenterImp extends AbstractPresenter implements WorkoutRunPresenter {

    /**
     * These keys are shared by the save and restore paths; the presence of KEY_STATE marks a saved
     * run.
     */
    private static final String KEY_EXER = "run_exer";
    private static final String KEY_STATE = "run_state";
    private static final String KEY_COUNTDOWN = "run_countdown";
    private static final String KEY_COUNT_TIME = "run_count_time";
    private static final String KEY_TIME = "run_time";

    private final WorkoutRunActivity view;
    private final WorkoutRunRepository repository;
    private final Workout workout;
    private final WorkoutGroup workoutGroup;
    private final WorkoutLevel workoutLevel;
    private final int currentCycle;
    private final int numGroups;
    private final List<WorkoutGroupExer> groupExercises = new ArrayList<>();
    private final List<WorkoutExercise> exercises;
    /**
     * Null until onCreateView builds it.
     */
    private WorkoutRun workoutRun;
    private SimpleExoPlayer player;
    /**
     * The run index of the exercise whose video is loaded; -1 means none, so the next playVideo
     * builds a new player.
     */
    private int playingExer = -1;
    /**
     * Set by the activity; while true, onSurfaceCreated repaints the screen but doesn't start
     * playback.
     */
    private boolean menuPause;
    /**
     * True once playback started or a run was restored; its negation tells refreshInfo whether
     * this is the first display.
     */
    private boolean started;

    public WorkoutRunPresenterImp(Executor executor, MainThread mainThread, WorkoutRunActivity view,
                                  WorkoutRunRepository repository, Workout workout, WorkoutGroup workoutGroup,
                                  WorkoutLevel workoutLevel, int currentCycle, int numGroups) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.workout = workout;
        this.workoutGroup = workoutGroup;
        this.workoutLevel = workoutLevel;
        this.currentCycle = currentCycle;
        this.numGroups = numGroups;
        if (workoutGroup.getExercises() != null) groupExercises.addAll(workoutGroup.getExercises());
        // The exercises are sorted by getOrden ascending; List.sort is stable, so ties keep the
        // group's order.
        groupExercises.sort((a, b) -> Integer.compare(a.getOrden(), b.getOrden()));
        List<Integer> ids = new ArrayList<>();
        // The exercise ids are narrowed to int before the repository lookup.
        for (WorkoutGroupExer exer : groupExercises) ids.add((int) exer.getExerID());
        exercises = repository.getExercises(ids);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // An empty group gets a default entry, so rest and run can still be read; onSurfaceCreated
        // then cancels the run because there are no exercises.
        WorkoutGroupExer first = groupExercises.isEmpty() ? new WorkoutGroupExer() : groupExercises.get(0);
        // The restore path adds the saved position, state, countdown, counted times and elapsed
        // time. started is set so the restored screen isn't treated as a first display.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_STATE)) {
            // A missing counted-times list becomes an empty one.
            ArrayList<Integer> counted = savedInstanceState.getIntegerArrayList(KEY_COUNT_TIME);
            workoutRun = new WorkoutRun(workoutGroup.getCycles(), first.getRest(), first.getRun(), exercises.size(), currentCycle,
                    savedInstanceState.getInt(KEY_EXER), savedInstanceState.getInt(KEY_STATE), savedInstanceState.getInt(KEY_COUNTDOWN),
                    groupExercises, exercises, counted == null ? new ArrayList<>() : counted, savedInstanceState.getInt(KEY_TIME));
            started = true;
        } else {
            workoutRun = new WorkoutRun(workoutGroup.getCycles(), first.getRest(), first.getRun(), exercises.size(), currentCycle,
                    groupExercises, exercises);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the same five values, under the same keys, that onCreateView reads back.
        outState.putInt(KEY_EXER, workoutRun.getCurrentExer());
        outState.putInt(KEY_STATE, workoutRun.getCurrentState());
        outState.putInt(KEY_COUNTDOWN, workoutRun.getCD());
        outState.putIntegerArrayList(KEY_COUNT_TIME, workoutRun.getCountTime());
        outState.putInt(KEY_TIME, workoutRun.getTimeTrans());
    }

    @Override
    public int getWorkoutRunDuration() {
        return workoutRun.getDuracion();
    }

    private WorkoutExercise currentExercise() {
        // The index is clamped to the last exercise: with 3 exercises, index 3 reads index 2. With
        // an empty list get(-1) throws; onSurfaceCreated returns before that.
        return exercises.get(Math.min(workoutRun.getCurrentExer(), exercises.size() - 1));
    }

    private WorkoutGroupExer currentGroupExercise() {
        WorkoutExercise exercise = currentExercise();
        // The search returns the first group entry whose exercise id matches, or null, which
        // infoShow passes on unchanged.
        for (WorkoutGroupExer exer : groupExercises) {
            if (exer.getExerID() == exercise.getId()) return exer;
        }
        return null;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, SurfaceView surface) {
        // A group with no exercises cancels the run at once, which also releases any player.
        if (exercises.isEmpty()) {
            workCanceled();
            return;
        }
        // Repaints from workoutRun, so a restored run shows where it stopped.
        view.refreshInfo(workoutRun.getCurrentState(), currentExercise(), !started);
        view.refreshState(workoutRun.getCountDown());
        // The progress bar gets the sum of the two elapsed counters, as in every refresh here.
        view.refreshPrg(workoutRun.getTimeTrans() + workoutRun.getTimeTransExer());
        // With the menu pause on, the screen is painted but playback is left to the activity.
        if (!menuPause) {
            started = true;
            view.playWorkout();
        }
    }

    @Override
    public void playWorkout(SurfaceHolder holder, SurfaceView surface) {
        view.playWorkout();
    }

    @Override
    public void pauseWorkout(boolean mode) {
        view.pauseWorkout(mode);
    }

    @Override
    public void countdownTick(SurfaceHolder holder, SurfaceView surface) {
        // The tick advances first, and the finished check comes before any sound or refresh, so
        // the last tick only ends the run.
        workoutRun.countdownTick();
        if (workoutRun.isWorkFinished()) {
            finishRun();
            return;
        }
        // The tic and toc checks are independent, so both sounds can play on the same tick.
        if (workoutRun.playSoundTic()) play(R.raw.tic);
        if (workoutRun.playSoundToc()) play(R.raw.toc);
        view.refreshPrg(workoutRun.getTimeTrans() + workoutRun.getTimeTransExer());
        view.refreshState(workoutRun.getCountDown());
        // On a state change the info and video are refreshed; playVideo keeps the player when the
        // exercise stays the same.
        if (workoutRun.isChangeState()) {
            view.refreshInfo(workoutRun.getCurrentState(), currentExercise(), false);
            playVideo(holder, surface);
        }
    }

    @Override
    public void onNextClick(SurfaceHolder holder, SurfaceView surface) {
        // Skipping ahead can finish the run just as a tick can.
        workoutRun.next();
        if (workoutRun.isWorkFinished()) {
            finishRun();
            return;
        }
        refreshState();
        playVideo(holder, surface);
    }

    @Override
    public void refreshState() {
        view.refreshState(workoutRun.getCountDown());
        view.refreshInfo(workoutRun.getCurrentState(), currentExercise(), false);
        view.refreshPrg(workoutRun.getTimeTrans() + workoutRun.getTimeTransExer());
    }

    @Override
    public void infoShow(boolean more) {
        WorkoutExercise exercise = currentExercise();
        view.infoShow(more, repository.getWorkoutMoves(exercise.getId()), repository.getWorkoutSkills(exercise.getId()),
                repository.getWorkoutTargets(exercise.getId()), repository.getWorkoutCues(exercise.getCues()),
                exercise, currentGroupExercise());
    }

    @Override
    public void infoHide() {
        WorkoutExercise exercise = currentExercise();
        view.infoHide(repository.getWorkoutCues(exercise.getCues()), exercise);
    }

    @Override
    public boolean isMenuPause() {
        return menuPause;
    }

    @Override
    public void setMenuPause(boolean menuPause) {
        this.menuPause = menuPause;
    }

    /** Loops the current exercise's video from the app's assets; the same exercise keeps playing. */
    @Override
    public void playVideo(SurfaceHolder holder, SurfaceView surface) {
        int exer = workoutRun.getCurrentExer();
        // For the same exercise, for example rest followed by run of exercise 2, the loaded player
        // only resumes, without reloading.
        if (player != null && exer == playingExer) {
            player.setPlayWhenReady(true);
            return;
        }
        // The old player is released before a new one is built, so at most one ExoPlayer is held
        // at a time.
        releasePlayer();
        playingExer = exer;
        player = new SimpleExoPlayer.Builder(view).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The asset path is built from the exercise's getEvoCod value.
        player.setMediaItem(MediaItem.fromUri(String.format("file:///android_asset/videos/%s.mp4", currentExercise().getEvoCod())));
        player.setVideoSurfaceHolder(holder);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void stopVideo() {
        // This only pauses the player, so a later playVideo for the same exercise resumes it.
        if (player != null) player.setPlayWhenReady(false);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset in every case, so the next playVideo builds a fresh player.
        playingExer = -1;
    }

    private void play(int sound) {
        // MediaPlayer.create returns null when it can't create the player, and then the sound is
        // skipped. Each sound gets its own player, released when it completes.
        MediaPlayer mediaPlayer = MediaPlayer.create(view, sound);
        if (mediaPlayer == null) return;
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    @Override
    public void workCanceled() {
        releasePlayer();
        view.workCanceled();
    }

    /** The last cycle of the workout's last group ends the workout; any other cycle only this screen. */
    private void finishRun() {
        // The run is stopped in the activity before the player is released and the next screen is
        // chosen.
        view.pauseWorkout(false);
        releasePlayer();
        List<WorkoutGroup> groups = repository.getWorkoutsGroups(workout.getId());
        // This is the last group when the repository's final group has this group's id and the
        // list has at least numGroups entries. For example, numGroups 3 with groups a, b, c and
        // this group c gives true.
        boolean lastGroup = groups.size() >= numGroups && !groups.isEmpty()
                && groups.get(groups.size() - 1).getId() == workoutGroup.getId();
        // The cycle must also reach the group's count: with 3 cycles, cycle 2 of the last group
        // closes only this screen, and cycle 3 ends the workout.
        if (lastGroup && currentCycle >= workoutGroup.getCycles()) {
            view.workFinished(workoutLevel, workout);
        } else {
            view.finish();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Only destroy frees the player; the other lifecycle methods do nothing.
        releasePlayer();
    }
}
