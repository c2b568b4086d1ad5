/*
 * Drives a catalogue workout across its screens. The group screen counts a rest down before each
 * cycle and opens the run screen with that cycle's number. The run screen counts each exercise
 * down, pauses through a menu dialog and, on the last cycle, opens the rating screen, which shows
 * calories, shares a card and sends the rating to the server. Time moves only when pass idles
 * Robolectric's main looper, and setup saves a profile whose 70 kg weight the calorie check
 * depends on.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutGroup;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.MainThreadWait;
import com.obveria.workouts.domain.repository.impl.WorkoutRunRepositoryImp;
import com.obveria.workouts.domain.repository.impl.WorkoutsRepositoryImp;
import com.obveria.workouts.presentation.ui.activities.WorkoutEndRunActivity;
import com.obveria.workouts.presentation.ui.activities.WorkoutGroupExercisesActivity;
import com.obveria.workouts.presentation.ui.activities.WorkoutRunActivity;
import com.ralleno.coredata.data.models.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.server.StandInServer;
import standin.server.WorkoutsEndpoints;

/** A catalogue workout from its rest countdown through its run to its rating. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRunScreensTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    private WorkoutRunRepositoryImp catalogue;

    @Before
    public void signIn() throws Exception {
        WorkoutsScreens.signIn(server, app);
        new ProfileRepositoryImp(app).saveProfile(new Profile("Ana", null, "ana@example.com", null, null, null, 0.0, 70f));
        catalogue = new WorkoutRunRepositoryImp(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Takes a level id and returns that level's first catalogue workout.
     */
    private Workout workout(int level) {
        return catalogue.getWorkoutLevel(level).get(0);
    }

    /**
     * Takes a position in the levels list, not an id, and returns that level.
     */
    private WorkoutLevel level(int index) {
        return new WorkoutsRepositoryImp(app).getWorkoutsLevels().get(index);
    }

    /**
     * Moves the looper's clock forward, running every task that falls due, timer ticks included.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The runs the group screen has opened since last asked, by their cycle. */
    private static int startedRun(Activity activity) {
        // Each call takes the next queued started activity, so a following null proves only one
        // run was opened.
        Intent run = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutRunActivity.class.getName(), run.getComponent().getClassName());
        return run.getIntExtra("cur_cycle", 0);
    }

    @Test
    public void groupRestCountsDownOnceBeforeEachCycleOfTheGroup() {
        Intent intent = new Intent(app, WorkoutGroupExercisesActivity.class).putExtra("work", workout(2)).putExtra("work_level", level(1));
        ActivityController<WorkoutGroupExercisesActivity> controller = Robolectric.buildActivity(WorkoutGroupExercisesActivity.class, intent).setup();
        WorkoutGroupExercisesActivity activity = controller.get();
        assertEquals("Cycle 1", text(activity, R.id.tv_Work_Move_Works_Cycle));
        // The first rest reads 04, and the run opens within five seconds of setup, as the 3 and 2
        // passed seconds show.
        assertEquals("04", text(activity, R.id.tv_Work_Move_Works_Cycle_time));

        pass(3);
        assertEquals("02", text(activity, R.id.tv_Work_Move_Works_Cycle_time));
        pass(2);
        assertEquals(1, startedRun(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The run comes back: the rest before the group's second cycle is the longer one, counted once.
        controller.pause().stop();
        // The result arrives between stop and restart, the order Android uses when an activity
        // returns to the one that started it.
        shadowOf(activity).receiveResult(new Intent(app, WorkoutRunActivity.class), Activity.RESULT_OK, new Intent());
        controller.restart().resume();
        assertEquals("Cycle 2", text(activity, R.id.tv_Work_Move_Works_Cycle));
        // The second cycle's rest reads 31; 40 seconds covers it, and only one run, for cycle 2,
        // follows.
        assertEquals("31", text(activity, R.id.tv_Work_Move_Works_Cycle_time));
        pass(40);
        assertEquals(2, startedRun(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backInTheRestsFirstSecondHoldsItsRun() {
        Intent intent = new Intent(app, WorkoutGroupExercisesActivity.class).putExtra("work", workout(2)).putExtra("work_level", level(1));
        WorkoutGroupExercisesActivity activity = Robolectric.buildActivity(WorkoutGroupExercisesActivity.class, intent).setup().get();
        // Back is pressed in the rest's first second; ten seconds later no run has been started.
        activity.onBackPressed();
        pass(10);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRestLeftAndComeBackToOpensItsRunOnce() {
        Intent intent = new Intent(app, WorkoutGroupExercisesActivity.class).putExtra("work", workout(2)).putExtra("work_level", level(1));
        ActivityController<WorkoutGroupExercisesActivity> controller = Robolectric.buildActivity(WorkoutGroupExercisesActivity.class, intent).setup();
        pass(2);
        // Leaving and coming back two seconds in must not leave two countdowns running: exactly
        // one run, for cycle 1, follows.
        controller.pause().stop().restart().resume();
        pass(10);
        assertEquals(1, startedRun(controller.get()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void runCountsEachExerciseDownPausesOnItsMenuAndEndsInTheRating() throws Exception {
        Workout warmUp = workout(1);
        WorkoutGroup group = catalogue.getWorkoutsGroups(warmUp.getId()).get(0);
        // Level position 0 with its first group, as cycle 1 of a single group, so this cycle is
        // the workout's last.
        Intent intent = new Intent(app, WorkoutRunActivity.class).putExtra("work", warmUp).putExtra("work_group", group)
                .putExtra("work_level", level(0)).putExtra("cur_cycle", 1).putExtra("num_groups", 1);
        WorkoutRunActivity activity = Robolectric.buildActivity(WorkoutRunActivity.class, intent).setup().get();
        SurfaceView surface = activity.findViewById(R.id.sfv_Work_Move_Ex_Vid);
        // The test hands the SurfaceView's holder to surfaceCreated itself, then idles so the
        // screen's posted work runs.
        activity.surfaceCreated(surface.getHolder());
        WorkoutsScreens.idle();

        assertEquals("Get ready", text(activity, R.id.tv_Work_Move_Ex_Vid_state));
        assertEquals("JUMPING JACKS", text(activity, R.id.tv_Work_Move_Ex_Vid_exer));
        String before = text(activity, R.id.tv_Work_Move_Ex_Vid_countdown);
        pass(3);
        // Each passed second lowers the count by one: a reading of 20 becomes 17.
        assertEquals(Integer.parseInt(before) - 3, Integer.parseInt(text(activity, R.id.tv_Work_Move_Ex_Vid_countdown)));

        // Pausing opens the menu and stops the count; resuming goes on from there.
        activity.findViewById(R.id.iv_Work_Move_Ex_Vid_state).performClick();
        // The pause click has opened the menu dialog; the count read now must not move while it is
        // open.
        String paused = text(activity, R.id.tv_Work_Move_Ex_Vid_countdown);
        pass(5);
        assertEquals(paused, text(activity, R.id.tv_Work_Move_Ex_Vid_countdown));
        ShadowDialog.getLatestDialog().findViewById(R.id.llResume).performClick();
        WorkoutsScreens.idle();
        pass(1);
        // After the resume's idle and one more passed second, the count stands two below where it
        // paused.
        assertEquals(Integer.parseInt(paused) - 2, Integer.parseInt(text(activity, R.id.tv_Work_Move_Ex_Vid_countdown)));

        // The warm-up's one cycle is the workout's last: its end opens the rating.
        pass(120);
        // 120 seconds runs out the warm-up; the run then starts the rating screen and finishes
        // itself.
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutEndRunActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Rated with the preselected like and hardness; calories from 70 kg, 10 minutes at level 1's ponderation (4).
        WorkoutEndRunActivity rating = Robolectric.buildActivity(WorkoutEndRunActivity.class, end).setup().get();
        assertEquals("46 kcal", text(rating, R.id.tv_Work_Move_Ex_End_kcal));
        // The card goes out as a picture the receiving app is granted to read.
        rating.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        pass(1);
        // The started activity carries the real share intent in EXTRA_INTENT, as a chooser does;
        // its stream must be a content URI.
        Intent shared = shadowOf(rating).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        rating.findViewById(R.id.btn_Work_Move_Ex_End_finish).performClick();
        // The test waits until the screen is finishing before reading what the server recorded.
        MainThreadWait.until(rating::isFinishing);
        // Exactly one rating reached the server, its last two values the 46 kcal and 10 minutes
        // shown.
        assertEquals(List.of("ana@example.com 0 1 2 46 10"), WorkoutsEndpoints.data(server.state()).ratings);
    }
}
