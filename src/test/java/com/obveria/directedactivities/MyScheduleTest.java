/*
 * Robolectric test of the personal schedule screen. Setup fetches tomorrow's NORTH timetable from
 * the test server through ApiService and saves its activities, sessions and resources into
 * ActivitiesRepositoryImp, so schedule entries can be built from real sessions. The test stores
 * one one-off entry and one weekly entry, checks the list and one reminder per entry, then removes
 * both through their bins.
 */
package com.obveria.directedactivities;

import static com.obveria.directedactivities.ClubFixture.NORTH;
import static com.obveria.directedactivities.ClubFixture.SPINNING;
import static com.obveria.directedactivities.ClubFixture.TOMORROW;
import static com.obveria.directedactivities.ClubFixture.YOGA;
import static com.obveria.directedactivities.ClubFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.AllActivitiesResponse;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.ui.fragments.MyScheduleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {

    private final ClubFixture club = new ClubFixture();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in start, once the fixture and the server are running.
     */
    private ActivitiesRepositoryImp repository;

    @Before
    public void start() throws Exception {
        club.start();
        String day = TOMORROW.toString();
        // execute() runs the call on the test thread and blocks until the answer arrives; the same
        // day as start and end limits the fetch to tomorrow.
        AllActivitiesResponse week = new ApiService(new Authentication(app)).fetchAllActivities("en", NORTH, day, day, "ralleno").execute().body();
        repository = new ActivitiesRepositoryImp(app);
        // These three saves are what the lookup by id, date and start time reads from in the test.
        repository.saveActivities(week.getActivities());
        repository.saveActivitiesAvailable(week.getActivitiesAvailables());
        repository.saveActivitiesResources(week.getResources());
    }

    @After
    public void stop() {
        club.stop();
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void classesAddedForThisWeekOrEveryWeekAreListedOnTheirDayAndTheBinDropsThem() throws Exception {
        // As the details screen's "this week only" (the first entry) and "every week".
        repository.saveSchedule(repository.getVitaminedActivityByIdAndDateAndStartTime(SPINNING, TOMORROW.toString(), "10:00:00"), false);
        repository.saveSchedule(repository.getVitaminedActivityByIdAndDateAndStartTime(YOGA, TOMORROW.toString(), "18:00:00"), true);

        AppCompatActivity activity = ClubFixture.host(MyScheduleFragment.newInstance(NORTH));
        RecyclerView list = activity.findViewById(R.id.activities_list);
        // btn2 brings up the day on which both entries fall.
        activity.findViewById(R.id.btn2).performClick();
        await(() -> list.getChildCount() == 2);
        assertEquals("Spinning", name(list, 0));
        assertEquals("Yoga", name(list, 1));
        // Two hours before each start: Spinning at 10:00 gives 8:00, and Yoga at 18:00 gives
        // 16:00.
        long eightAm = TOMORROW.atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        long fourPm = TOMORROW.atTime(16, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // Each class keeps its own reminder, two hours before its start.
        assertEquals(List.of(eightAm, fourPm), shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .map(alarm -> alarm.getTriggerAtMs() / 1000).sorted().collect(Collectors.toList()));

        // A one-off goes at once; for a weekly one the user is asked, and "always" drops every week.
        list.getChildAt(0).findViewById(R.id.paper_bin).performClick();
        await(() -> list.getChildCount() == 1);
        assertEquals("Yoga", name(list, 0));
        list.getChildAt(0).findViewById(R.id.paper_bin).performClick();
        // Runs the posted work so the question dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // btn_siempre is the "always" answer, which drops the weekly entry for every week.
        ask.findViewById(R.id.btn_siempre).performClick();
        await(() -> list.getChildCount() == 0);
        // The one-off stays stored, disabled for its day, until its start has passed; the weekly one is gone.
        assertEquals(1, repository.getSchedule().size());
        assertEquals("Spinning", repository.getSchedule().get(0).getName());
        // The stored one-off entry is marked disabled rather than deleted.
        assertTrue(repository.getSchedule().get(0).isDisabled());
    }
}
