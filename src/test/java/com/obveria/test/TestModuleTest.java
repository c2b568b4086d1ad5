/*
 * Exercises the body-test screens against a local server: the summary screen, the per-measurement
 * detail chart, the monthly chart and the form that sends a new test. Tests add measurements
 * through TanitaEndpoints.Data, open an activity, then wait on the main looper until the results
 * fetched in the background reach the views. TestRepositoryImp is the local store both sides
 * share. The summary screen saves every fetched test there, and the detail screen charts from it
 * without the server. The setup signs in and starts the server, and the teardown stops it.
 */
package com.obveria.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.obveria.api.domain.model.Tanita;
import com.obveria.authentication.Authentication;
import com.obveria.test.domain.repository.TestRepositoryImp;
import com.obveria.test.presentation.ui.activities.SportsProfileTest;
import com.obveria.test.presentation.ui.activities.TanitaMonthActivity;
import com.obveria.test.presentation.ui.activities.TestActivity;
import com.obveria.test.presentation.ui.activities.TestDetailActivity;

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
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.SportsProfileEndpoints;
import standin.server.StandInServer;
import standin.server.State;
import standin.server.TanitaEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TestModuleTest {

    private static final String EMAIL = "ana@example.com";
    private final StandInServer server = StandInServer.fromServiceUrl();
    /**
     * Handle on the server's body-test records, used both to add tests and to read back what the
     * app sent.
     */
    private TanitaEndpoints.Data tanita;

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        State.Tokens tokens = state.issueTokens(state.addUser(EMAIL, "secret", "vivagym"));
        // The stored access token makes the app's requests run as this user.
        new Authentication(RuntimeEnvironment.getApplication()).saveAccessToken(tokens.access());
        tanita = TanitaEndpoints.data(state);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the interactors answer from worker threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries with a 10 ms sleep between them, so the wait lasts about five seconds at
        // most.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Unlike the stats test, this runs only the tasks already due and does not advance the
            // looper clock.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void mainScreenShowsTheLastTestAndStoresAllForTheDetails() throws Exception {
        // The older test, which also has a comment. The screen must show the newer one below.
        tanita.add(EMAIL, "2026-01-10 09:00:00", "peso", 80.0, "grasaCorporal", 20.5, "imc", 25.0, "comentarios", "first");
        tanita.add(EMAIL, "2026-02-10 09:00:00", "peso", 78.0, "grasaCorporal", 19.0, "aguaCorporal", 55.0,
                "masaMuscular", 40.0, "edadMetabolica", 33.0, "metabolismoBasal", 1800.0, "grasaVisceral", 7.5, "imc", 24.4);

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView weight = activity.findViewById(R.id.tvWeight);
        // Any text in the weight view means the fetched data has been bound.
        await(() -> weight.getText().length() > 0);

        // Values come from the February test, the latest: 78.0 is shown as "78 kg" and 19.0 as "19
        // %", with no decimal.
        assertEquals("78 kg", weight.getText().toString());
        assertEquals("19 %", ((TextView) activity.findViewById(R.id.tvBodyFat)).getText().toString());
        // Visceral fat keeps one decimal and shows no unit.
        assertEquals("7.5", ((TextView) activity.findViewById(R.id.tvVisceralFat)).getText().toString());
        // The stored date 2026-02-10 is shown day first, as 10-02-2026.
        assertEquals("10-02-2026", ((TextView) activity.findViewById(R.id.tvLastMeasurement)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ctvInfo).getVisibility());
        // Both fetched tests are stored locally, not just the latest one shown.
        assertEquals(2, new TestRepositoryImp(activity).getAllTest().size());

        // The BMI card opens the detail screen with type 2. The detail test below uses the same
        // type to chart BMI.
        activity.findViewById(R.id.cvBmi).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("type", -1));
    }

    @Test
    public void withoutTestsOnlyTheWeightCardOpensAndDefaultsAreShown() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView weight = activity.findViewById(R.id.tvWeight);
        // With no tests, the weight view shows "-".
        await(() -> "-".contentEquals(weight.getText()));

        assertEquals(View.GONE, activity.findViewById(R.id.ctvInfo).getVisibility());
        // Without tests the body-fat card starts nothing. Only the weight card opens the detail
        // screen, with type 0.
        activity.findViewById(R.id.cvBodyFat).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.cvWeight).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void withoutTheServerTheDefaultsAreShownAndTheProgressHides() throws Exception {
        // Stopping the server before the screen opens makes the fetch fail. The defaults must
        // still appear and the progress bar must hide.
        server.stop();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView weight = activity.findViewById(R.id.tvWeight);
        await(() -> "-".contentEquals(weight.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void detailChartsTheChosenMeasurementOfTheLastEightTestsPaddedWithZeros() {
        // Fills the local store directly, so this test needs no server.
        TestRepositoryImp repository = new TestRepositoryImp(RuntimeEnvironment.getApplication());
        Tanita older = new Tanita(), newer = new Tanita();
        older.setDate("2026-01-10 09:00:00");
        // Stored as 25.04 and 24.36, the values are charted rounded to one decimal, as 25.0 and
        // 24.4.
        older.setImc(25.04f);
        newer.setDate("2026-02-10 09:00:00");
        newer.setImc(24.36f);
        repository.saveAllTest(List.of(older, newer));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestDetailActivity.class).putExtra("type", 2);
        // The data is already stored locally, so the chart is set up without waiting.
        TestDetailActivity activity = Robolectric.buildActivity(TestDetailActivity.class, intent).setup().get();

        List<BarEntry> bars = ((BarChart) activity.findViewById(R.id.bargraph)).getData().getDataSets().get(0).getEntries();
        // Eight bars are always drawn. The two stored tests fill bars 0 and 1 in date order, and
        // bars 2 to 7 stay 0.
        assertEquals(8, bars.size());
        assertEquals(25.0f, bars.get(0).getY(), 0.001);
        assertEquals(24.4f, bars.get(1).getY(), 0.001);
        assertEquals(0f, bars.get(7).getY(), 0.001);
        // The last value label shows the newest test, rounded the same way.
        assertEquals("24.4", ((TextView) activity.findViewById(R.id.tvLastValue)).getText().toString());
    }

    @Test
    public void monthGraphSumsTheMonthsTestsPerDay() throws Exception {
        LocalDate today = LocalDate.now();
        // Keeps the "yyyy-MM-" prefix of today's date, so the records below fall on the 3rd of
        // this month and the 5th of last month.
        String month = today.toString().substring(0, 8);
        tanita.add(EMAIL, month + "03 09:00:00", "grasaCorporal", 20.0);
        // A second test on the same day, so day 3 sums to 20.0 + 1.5 = 21.5.
        tanita.add(EMAIL, month + "03 19:00:00", "grasaCorporal", 1.5);
        // Last month's day 5 must not reach this month's chart, so bar 4 stays 0 below.
        tanita.add(EMAIL, today.minusMonths(1).toString().substring(0, 8) + "05 09:00:00", "grasaCorporal", 30.0);

        ActivityController<TanitaMonthActivity> controller = Robolectric.buildActivity(TanitaMonthActivity.class).setup();
        BarChart chart = controller.get().getBodyFatGraphTab().getView().findViewById(R.id.bargraph);
        await(() -> chart.getData() != null);

        List<BarEntry> bars = chart.getData().getDataSets().get(0).getEntries();
        assertEquals(today.lengthOfMonth(), bars.size());
        // Day 3 is bar index 2.
        assertEquals(21.5f, bars.get(2).getY(), 0.001);
        assertEquals(0f, bars.get(4).getY(), 0.001);
    }

    @Test
    public void newTestIsSentWithBlanksAsZeroAndTheScreenCloses() throws Exception {
        // The height is set in the user's sports profile, so the app can work out BMI from it.
        SportsProfileEndpoints.data(server.state()).profile(EMAIL).put("height", 175.0);
        SportsProfileTest activity = Robolectric.buildActivity(SportsProfileTest.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_size_weight)).setText("77.5");
        ((EditText) activity.findViewById(R.id.edit_body_fat)).setText("18");
        activity.findViewById(R.id.saveTestButton).performClick();
        // The screen finishes once the save succeeds. Waiting on isFinishing means the test reads
        // the server only after the request has been sent.
        await(activity::isFinishing);

        List<Map<String, Object>> saved = tanita.of(EMAIL);
        assertEquals(1, saved.size());
        assertEquals(77.5f, saved.get(0).get("peso"));
        assertEquals(18f, saved.get(0).get("grasaCorporal"));
        // Fields left blank, such as muscle mass, are sent as 0.
        assertEquals(0f, saved.get(0).get("masaMuscular"));
        // BMI is worked out from the 175 cm height: 77.5 / 1.75² = 77.5 / 3.0625 ≈ 25.306, sent as
        // 25.3.
        assertEquals(25.3f, saved.get(0).get("imc"));
    }
}
