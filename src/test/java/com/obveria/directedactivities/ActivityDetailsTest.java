/*
 * Tests booking and cancelling a class from ActivityDetailsActivity against the club fixture's
 * server. spinning() fetches tomorrow's week and the member's bookings and stores them as the
 * app's other screens would, then picks the Spinning class at 10:00. open() starts the details
 * screen with that class. Booking is checked through the server's booking list, the reminder in
 * AlarmManager and the calendar event inserted through the content resolver; cancelling must undo
 * all three. Server refusals and an unreachable server must surface as the dialog's message, with
 * the screen left open.
 */
package com.obveria.directedactivities;

import static com.obveria.directedactivities.ClubFixture.NORTH;
import static com.obveria.directedactivities.ClubFixture.SPINNING;
import static com.obveria.directedactivities.ClubFixture.TOMORROW;
import static com.obveria.directedactivities.ClubFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.AllActivitiesResponse;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.ui.activities.ActivityDetailsActivity;
import com.obveria.directedactivities.presentation.ui.customs.BookingDialog;
import com.obveria.share.presentation.ui.custom.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import standin.server.DirectedActivitiesEndpoints.Booking;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsTest {

    private final ClubFixture club = new ClubFixture();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        club.start();
        // Fixing the resolver's next insert id makes the calendar event's id predictable, so the
        // cancel test can check which event URI was deleted.
        shadowOf(app.getContentResolver()).setNextDatabaseIdForInserts(42);
    }

    @After
    public void stop() {
        club.stop();
    }

    /** Spinning as the timetable and bookings screens store and hand it over. */
    private VitaminedActivity spinning() throws Exception {
        ApiService api = new ApiService(new Authentication(app));
        String day = TOMORROW.toString();
        // One day's window: from and to are both tomorrow.
        AllActivitiesResponse week = api.fetchAllActivities("en", NORTH, day, day, "ralleno").execute().body();
        ActivitiesRepositoryImp repository = new ActivitiesRepositoryImp(app);
        repository.saveActivitiesBooking(api.fetchBooking(day, day, NORTH, 1).execute().body().getBooking());
        repository.saveActivities(week.getActivities());
        repository.saveActivitiesAvailable(week.getActivitiesAvailables());
        repository.saveActivitiesResources(week.getResources());
        // The class is found by id, date and start time among the stored data, so all of it must
        // be saved before this lookup.
        return repository.getVitaminedActivityByIdAndDateAndStartTime(SPINNING, TOMORROW.toString(), "10:00:00");
    }

    private ActivityDetailsActivity open(VitaminedActivity activity, int type) {
        // The tests pass type 0 to get the booking button and type 2 to get the cancel button.
        Intent intent = new Intent(app, ActivityDetailsActivity.class).putExtra("type", type)
                .putExtra("bookable", true).putExtra("club", NORTH).putExtra("activity", activity);
        return Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
    }

    private static String text(ActivityDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Within the second: the app sets the fields of a Calendar made now, which keeps now's milliseconds. */
    private static void assertNear(LocalDateTime expected, long actualMillis) {
        // Both sides are reduced to whole seconds: 10:00:00.000 and 10:00:00.734 both give the
        // same value, so now's leftover milliseconds do not fail the check.
        assertEquals(expected.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000, actualMillis / 1000);
    }

    @Test
    public void classIsBookedWithReminderAndCalendarEventAndCancelledFromMyBookingsUndoingThem() throws Exception {
        ActivityDetailsActivity details = open(spinning(), 0);
        // The button shows only after the screen has loaded the class, so the test waits for it.
        await(() -> details.findViewById(R.id.booking_btn).getVisibility() == View.VISIBLE);
        assertEquals("Marta", text(details, R.id.trainer));
        assertEquals("Forty-five minutes on the bike", text(details, R.id.description));
        assertEquals("45 min", text(details, R.id.duration));
        // Two places are shown free; two other members' bookings fill them in the refusal test.
        assertEquals("2", text(details, R.id.places));

        details.findViewById(R.id.booking_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BookingDialog);
        // The server now holds exactly one booking, for Spinning.
        assertEquals(1, club.data.bookings.size());
        assertEquals(SPINNING, club.data.bookings.get(0).classId());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).peekNextScheduledAlarm();
        // The reminder is set for 8:00, two hours before the 10:00 class.
        assertNear(TOMORROW.atTime(8, 0), reminder.getTriggerAtMs());
        ContentValues event = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Spinning", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(5, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        assertNear(TOMORROW.atTime(10, 0), event.getAsLong(CalendarContract.Events.DTSTART));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the confirmation dialog finishes the details screen.
        assertTrue(details.isFinishing());

        // The class is fetched and stored again, so it now carries the new booking, and opened for
        // cancelling.
        ActivityDetailsActivity again = open(spinning(), 2);
        await(() -> again.findViewById(R.id.unbooking_btn).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.unbooking_btn).performClick();
        await(again::isFinishing);
        assertTrue(club.data.bookings.isEmpty());
        // Cancelling also removes the reminder alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // The event inserted got id 43 (the resolver hands out the one after the id set).
        assertEquals(List.of(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 43)),
                shadowOf(app.getContentResolver()).getDeletedUris());
    }

    private static String dialogMessage() throws InterruptedException {
        // The message shows only once the dialog has appeared, so this waits for it first.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_mensaje)).getText().toString();
    }

    @Test
    public void aBookingThatCannotReachTheServerSaysSo() throws Exception {
        ActivityDetailsActivity details = open(spinning(), 0);
        await(() -> details.findViewById(R.id.booking_btn).getVisibility() == View.VISIBLE);
        // The fixture is stopped only after the screen has loaded, so just the booking call fails.
        club.stop();
        details.findViewById(R.id.booking_btn).performClick();
        assertFalse(dialogMessage().isEmpty());
        assertFalse(details.isFinishing());
    }

    @Test
    public void refusalsOfTheServerAreShownAsTheirReason() throws Exception {
        club.data.bookings.add(new Booking(8, "bob@example.com", SPINNING, NORTH));
        // With these two bookings both places are taken, so the server refuses a third.
        club.data.bookings.add(new Booking(9, "carl@example.com", SPINNING, NORTH));
        ActivityDetailsActivity full = open(spinning(), 0);
        await(() -> full.findViewById(R.id.booking_btn).getVisibility() == View.VISIBLE);
        full.findViewById(R.id.booking_btn).performClick();
        assertEquals("No places left", dialogMessage());
        // The refused booking adds nothing to the server's list.
        assertEquals(2, club.data.bookings.size());

        ShadowDialog.getLatestDialog().dismiss();
        // Resetting drops the earlier dialog, so dialogMessage waits for the new one.
        ShadowDialog.reset();
        club.data.bookings.add(new Booking(10, "ana@example.com", SPINNING, NORTH));
        ActivityDetailsActivity booked = open(spinning(), 2);
        // The member's booking exists when the class is fetched and opened, and is gone by the
        // time the cancel reaches the server.
        club.data.bookings.removeIf(b -> b.id() == 10);
        await(() -> booked.findViewById(R.id.unbooking_btn).getVisibility() == View.VISIBLE);
        booked.findViewById(R.id.unbooking_btn).performClick();
        assertEquals("No booking to cancel", dialogMessage());
        // After a refused cancel the screen stays open.
        assertFalse(booked.isFinishing());
    }
}
