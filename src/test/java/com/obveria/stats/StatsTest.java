/*
 * Checks that the stats screen fetches the signed-in user's sessions from a local server, sums
 * today's calories, minutes and steps, and draws one calorie bar per day of the month. Each test
 * first adds records through StatsEndpoints.Data, then builds StatsActivity and waits for the
 * views the background requests fill in. The month chart is reached by switching the ViewPager to
 * page 2 and reading the third fragment. The setup signs in and starts the server, and the
 * teardown stops it.
 */
package com.obveria.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.obveria.authentication.Authentication;
import com.obveria.stats.presentation.ui.activities.StatsActivity;
import com.obveria.stats.presentation.ui.fragments.StatsByMonthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.StatsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private static final String EMAIL = "ana@example.com";
    /**
     * The local server the screens fetch from. It is started in signIn and stopped in stop for
     * every test.
     */
    private final StandInServer server = StandInServer.fromServiceUrl();
    private StatsEndpoints.Data stats;

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        // Saving the issued access token through Authentication signs the app in as this user, so
        // the screens load this user's records.
        State.Tokens tokens = state.issueTokens(state.addUser(EMAIL, "secret", "vivagym"));
        new Authentication(RuntimeEnvironment.getApplication()).saveAccessToken(tokens.access());
        stats = StatsEndpoints.data(state);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls the condition up to 500 times with about 10 ms between tries, which is roughly five
     * seconds of real time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // idleFor advances the main looper's clock and runs the tasks due in that window. The
            // sleep gives the worker threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checks the condition once more after the loop, so a condition that never held fails with
        // "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void dayAddsUpTodaysSessionsOfEverySourceAndMonthBarsThemPerDay() throws Exception {
        LocalDate today = LocalDate.now();
        // Today's three sessions give 300 + 120 + 80 = 500 kcal, 40 + 50 + 15 = 105 minutes and
        // 5000 steps.
        stats.add(EMAIL, "workouts", today + " 08:00:00", 300, 0, 2, 40);
        stats.add(EMAIL, "wearable", today + " 12:00:00", 120, 5000, 4, 50);
        stats.add(EMAIL, "equipment", today + " 18:00:00", 80, 0, 0, 15);
        // Dated yesterday, so none of its 1000 kcal or 60 minutes may reach today's totals.
        stats.add(EMAIL, "activity", today.minusDays(1) + " 18:00:00", 1000, 0, 0, 60);

        StatsActivity activity = Robolectric.buildActivity(StatsActivity.class).setup().get();
        TextView cal = activity.findViewById(R.id.cal_value);
        // The calorie total is the last value waited for. Once it shows 500, the time and steps
        // views are checked directly.
        await(() -> "500".contentEquals(cal.getText()));
        assertEquals("105", ((TextView) activity.findViewById(R.id.time_value)).getText().toString());
        assertEquals("5000", ((TextView) activity.findViewById(R.id.steps_value)).getText().toString());

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling lets the pager create the month page before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        StatsByMonthFragment month = (StatsByMonthFragment) activity.getSupportFragmentManager().getFragments().get(2);
        BarChart chart = month.getKcalsGraphTab().getView().findViewById(R.id.bargraph);
        await(() -> chart.getData() != null);
        List<BarEntry> bars = chart.getData().getDataSets().get(0).getEntries();
        // One bar for each day of the current month, for example 31 bars in a 31-day month.
        assertEquals(today.lengthOfMonth(), bars.size());
        // Bars are indexed from day 1, so today's bar is at dayOfMonth - 1 and holds the 500 kcal
        // summed above.
        assertEquals(500f, bars.get(today.getDayOfMonth() - 1).getY(), 0.01);
    }

    @Test
    public void monthGraphsStillGetTheirDataAfterTheScreenIsRecreated() throws Exception {
        LocalDate today = LocalDate.now();
        stats.add(EMAIL, "workouts", today + " 08:00:00", 300, 0, 2, 40);
        ActivityController<StatsActivity> controller = Robolectric.buildActivity(StatsActivity.class).setup();
        // Recreating the activity rebuilds its fragments. The month chart must still receive data
        // after that.
        controller.recreate();
        StatsActivity activity = controller.get();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        StatsByMonthFragment month = (StatsByMonthFragment) activity.getSupportFragmentManager().getFragments().get(2);
        BarChart chart = month.getKcalsGraphTab().getView().findViewById(R.id.bargraph);
        await(() -> chart.getData() != null);
        // The single 300 kcal workout sits in today's bar at dayOfMonth - 1.
        assertEquals(300f, chart.getData().getDataSets().get(0).getEntries().get(today.getDayOfMonth() - 1).getY(), 0.01);
    }
}
