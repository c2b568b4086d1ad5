/*
 * Drives SportWorkoutsFragment against a server seeded with a sport plan: a goal, two cycles,
 * today's day with a run and a swim, and a long run seven days ahead. Each exercise names a
 * session by id through its workoutUrl. The single test checks several things: the week lists
 * today and its exercises, and checking today marks workout 5 finished on the server and still
 * shows after a fresh load. It also checks that the cycles dialog lists both cycles, that next
 * week's day refuses a check, and that an exercise opens its own session in the guided screen.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.MainThreadWait;
import com.obveria.share.Utils;
import com.obveria.workouts.presentation.ui.fragments.SportWorkoutsFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.ralleno.coredata.data.models.AppProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.WorkoutsEndpoints;

/** The sport plan: its summary and cycles, the week's days, checking a day and a day's exercise. */
@RunWith(RobolectricTestRunner.class)
public class SportWorkoutsScreensTest {

    /**
     * The test reaches this server's endpoint data through WorkoutsEndpoints.data after signing
     * in, and stops the server after each test.
     */
    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    private WorkoutsEndpoints.Data data;

    @Before
    public void signIn() throws Exception {
        State state = WorkoutsScreens.signIn(server, app);
        // Picasso.get() relies on PicassoProvider having been created, which Robolectric does not
        // do by itself.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        new PropertiesRepositoryImp(app).setProperties(List.of(new AppProperty("vimeoDefaultToken", "vimeo-token", null)));
        data = WorkoutsEndpoints.data(state);
        // Sessions are keyed by id, and the plan's exercises point at them through workoutUrl, so
        // '7' leads to Easy run and '8' to Pool with its Crawl exercise.
        data.sessions.put(7, WorkoutsInteractorsTest.json("{id: 7, name: 'Easy run', summary: {duration: '30 min', exercises: 1}, exercises: [{exerciseId: 1, detailId: 70, name: 'Jog'}]}"));
        data.sessions.put(8, WorkoutsInteractorsTest.json("{id: 8, name: 'Pool', summary: {duration: '40 min', exercises: 1}, exercises: [{exerciseId: 2, detailId: 80, name: 'Crawl'}]}"));
        // The plan is keyed by the signed-in email. Its dates are relative to today, so the Base
        // cycle (30 days back to 20 ahead) is current and workout 9 falls in next week.
        data.sportPlans.put("ana@example.com", WorkoutsInteractorsTest.json("{summary: {goal: 'Run 10k', startDate: '" + day(-30) + "', endDate: '" + day(60) + "'},"
                + "cycles: [{id: 1, name: 'Base', start: '" + day(-30) + "', end: '" + day(20) + "'}, {id: 2, name: 'Tapering', start: '" + day(21) + "', end: '" + day(60) + "'}],"
                + "workouts: [{id: 5, date: '" + day(0) + "', finished: false, exercises: [{id: 50, name: 'Run', workoutUrl: '7'}, {id: 51, name: 'Swim', workoutUrl: '8'}]},"
                + "{id: 9, date: '" + day(7) + "', finished: false, exercises: [{id: 90, name: 'Long run', workoutUrl: '7'}]}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String day(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return Utils.getDate(calendar.getTime());
    }

    /**
     * Reads the finished flag straight from the plan the server holds, so a check made on screen
     * can be confirmed as saved; an id the plan lacks fails the test.
     */
    private static boolean finished(int workout, WorkoutsEndpoints.Data data) {
        for (com.google.gson.JsonElement day : data.sportPlans.get("ana@example.com").getAsJsonArray("workouts")) {
            if (day.getAsJsonObject().get("id").getAsInt() == workout) return day.getAsJsonObject().get("finished").getAsBoolean();
        }
        throw new AssertionError("no workout " + workout);
    }

    /**
     * Returns the mark text of the list's first row; the test compares it before and after a click
     * rather than against a fixed value.
     */
    private static CharSequence check(ExpandableListView days) {
        return ((TextView) days.getChildAt(0).findViewById(R.id.ivCheck)).getText();
    }

    @Test
    public void weekShowsTodayACheckedDayStaysCheckedAndAnExerciseOpensItsSession() {
        AppCompatActivity activity = WorkoutsScreens.host(SportWorkoutsFragment.newInstance());
        ExpandableListView days = activity.findViewById(R.id.lvWorkoutsExercise);
        // Three rows are expected: today's day and its two exercises, Run and Swim. Layout is
        // rerun on each poll because list rows are only added when the list is laid out.
        MainThreadWait.until(() -> { WorkoutsScreens.layout(activity); return days.getChildCount() == 3; });
        List<String> shown = WorkoutsScreens.texts(activity.findViewById(R.id.fragment));
        assertTrue(shown.toString(), shown.containsAll(List.of("Run 10k", "Base", app.getString(com.obveria.share.R.string.today), "Run", "Swim")));
        CharSequence unchecked = check(days);

        // Today's day is checked on the server, and stays checked when the plan is read again.
        days.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        // The check is handled asynchronously, so the test polls until the mark changes before
        // reading the server's flag.
        MainThreadWait.until(() -> { WorkoutsScreens.layout(activity); return !check(days).toString().equals(unchecked.toString()); });
        assertTrue(finished(5, data));
        CharSequence checked = check(days);
        // A second, freshly hosted fragment must show the same mark as the first one did after the
        // check.
        AppCompatActivity again = WorkoutsScreens.host(SportWorkoutsFragment.newInstance());
        ExpandableListView reread = again.findViewById(R.id.lvWorkoutsExercise);
        MainThreadWait.until(() -> { WorkoutsScreens.layout(again); return reread.getChildCount() == 3; });
        assertEquals(checked.toString(), check(reread).toString());

        // The plan's cycles.
        activity.findViewById(R.id.tvProgram).performClick();
        WorkoutsScreens.idle();
        // The cycles dialog's window is laid out by hand so its list creates rows whose texts can
        // be read.
        WorkoutsScreens.layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(WorkoutsScreens.texts(ShadowDialog.getLatestDialog().findViewById(R.id.rvCycles)).containsAll(List.of("Base", "Tapering")));
        ShadowDialog.getLatestDialog().dismiss();

        // Next week's day lies ahead: it cannot be checked yet.
        String thisWeek = activity.<TextView>findViewById(R.id.tvCurrentDate).getText().toString();
        activity.findViewById(R.id.nextBtn).performClick();
        WorkoutsScreens.layout(activity);
        // The next week starts seven days on, so the first row now belongs to workout 9.
        assertFalse(thisWeek.equals(activity.<TextView>findViewById(R.id.tvCurrentDate).getText().toString()));
        days.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        assertTrue(WorkoutsScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.warning_finished_exercise)));
        // The warning replaces the request, so workout 9 stays unfinished on the server.
        assertFalse(finished(9, data));
        activity.findViewById(R.id.previousBtn).performClick();
        WorkoutsScreens.layout(activity);
        assertEquals(thisWeek, activity.<TextView>findViewById(R.id.tvCurrentDate).getText().toString());

        // Today's second exercise opens its own session.
        WorkoutsScreens.layout(activity);
        // Row 2 is today's second exercise, Swim, whose workoutUrl '8' leads to the Pool session,
        // so its Crawl exercise is expected on the guided screen.
        days.getChildAt(2).findViewById(R.id.lnExercise).performClick();
        MainThreadWait.until(() -> WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);
        WorkoutsScreens.layout(activity);
        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.rvEjercicio)).contains("Crawl"));
    }
}
