/*
 * Robolectric tests of the bookings screen and of how the activities repository joins bookings to
 * sessions. The first test seeds two bookings for the signed-in user: Spinning, dated TOMORROW by
 * the fixture, and a Pilates class dated yesterday. It hosts BookingFragment for NORTH, checks
 * that the lists split the bookings and that a reminder is set, then cancels the future booking
 * through its bin icon. The second test skips the server and fills the repository from JSON. Every
 * test depends on ClubFixture.start running in @Before and stop in @After.
 */
package com.obveria.directedactivities;

import static com.obveria.directedactivities.ClubFixture.NORTH;
import static com.obveria.directedactivities.ClubFixture.SPINNING;
import static com.obveria.directedactivities.ClubFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.Activity;
import com.obveria.api.domain.model.ActivityBooking;
import com.obveria.api.domain.model.AvailableActivity;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.ui.fragments.BookingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import standin.server.DirectedActivitiesEndpoints.Booking;
import standin.server.DirectedActivitiesEndpoints.GroupClass;

@RunWith(RobolectricTestRunner.class)
public class BookingFragmentTest {

    /**
     * Pilates id kept apart from the fixture's SPINNING, YOGA and SLOT ids; the repository test's
     * JSON reuses the same 103.
     */
    private static final int PILATES = 103;
    private final ClubFixture club = new ClubFixture();

    @Before
    public void start() throws Exception {
        club.start();
        // Dated yesterday so its booking counts as past, while Spinning, dated TOMORROW, counts as
        // next.
        club.data.classes.add(new GroupClass(PILATES, NORTH, "Pilates", "Studio (S1)", "0000FF", 8, 1,
                LocalDate.now().minusDays(1), "10:00:00", "11:00:00", 3, "", "Eva", null));
        // Two bookings for the signed-in user at NORTH, one per list, which is why the test waits
        // for exactly one row in each.
        club.data.bookings.add(new Booking(1, "ana@example.com", SPINNING, NORTH));
        club.data.bookings.add(new Booking(2, "ana@example.com", PILATES, NORTH));
    }

    @After
    public void stop() {
        club.stop();
    }

    /**
     * getChildAt only sees rows already laid out, so callers first await the child count they
     * expect.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void bookingsSplitIntoNextWithReminderAndPastAndTheBinCancelsOne() throws Exception {
        AppCompatActivity activity = ClubFixture.host(BookingFragment.newInstance(NORTH));
        RecyclerView next = activity.findViewById(R.id.activities_next), past = activity.findViewById(R.id.activities_past);
        // Rows arrive only after the interactors answer from their own threads, so await keeps
        // pumping the main looper until both lists hold a row.
        await(() -> next.getChildCount() == 1 && past.getChildCount() == 1);
        assertEquals("Spinning", name(next, 0));
        assertEquals("Pilates", name(past, 0));
        // The past row hides its bin, so only upcoming bookings can be cancelled from this screen.
        assertEquals(View.GONE, past.getChildAt(0).findViewById(R.id.paper_bin).getVisibility());
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // Expected trigger is 8:00 tomorrow in the device zone, two hours before Spinning's 10:00
        // start; both sides are divided by 1000 so milliseconds don't matter.
        long eightTomorrow = ClubFixture.TOMORROW.atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(eightTomorrow / 1000, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() / 1000);
        // The alarm's saved intent carries the class id under "activity_id", which ties the
        // reminder to Spinning.
        assertEquals(SPINNING, shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("activity_id", 0));

        next.getChildAt(0).findViewById(R.id.paper_bin).performClick();
        // Waits until the server has dropped the booking and the list is visible again, so the row
        // checks below see the reloaded state.
        await(() -> club.data.bookings.size() == 1 && next.getVisibility() == View.VISIBLE);
        // Waited for separately: the list can turn visible before it has laid out its now empty
        // content.
        await(() -> next.getChildCount() == 0);
        assertEquals(PILATES, club.data.bookings.get(0).classId());
        assertEquals("Pilates", name(past, 0));
        // Cancelling also clears the reminder, leaving no alarm scheduled at all.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(activity.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void twoBookingsOfAClassOnDaysWithoutItsSessionEachKeepTheirDay() {
        ActivitiesRepositoryImp repository = new ActivitiesRepositoryImp(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // A single available session for class 103, on a day that matches neither booking below.
        repository.saveActivities(gson.fromJson("[{\"id\":103,\"name\":\"Pilates\"}]", new TypeToken<List<Activity>>() {}.getType()));
        repository.saveActivitiesAvailable(gson.fromJson("[{\"id\":103,\"date\":\"2026-12-20\",\"startTime\":\"10:00:00\",\"endTime\":\"11:00:00\"}]",
                new TypeToken<List<AvailableActivity>>() {}.getType()));
        // Two bookings of the same class a week apart, neither on the session's day.
        repository.saveActivitiesBooking(gson.fromJson("[{\"IdActividad\":103,\"FechaHoraInicio\":\"2026-12-01T10:00:00\",\"FechaHoraFin\":\"2026-12-01T11:00:00\"},"
                + "{\"IdActividad\":103,\"FechaHoraInicio\":\"2026-12-08T10:00:00\",\"FechaHoraFin\":\"2026-12-08T11:00:00\"}]",
                new TypeToken<List<ActivityBooking>>() {}.getType()));
        // Both bookings come back in order, each with its own start day rather than the session's
        // day, and neither is merged away as a duplicate.
        assertEquals(List.of("2026-12-01", "2026-12-08"),
                repository.getVitaminedActivitiesBooking().stream().map(VitaminedActivity::getDate).collect(Collectors.toList()));
    }
}
