/*
 * Robolectric tests of the directed-activities menu and the fitness room. The menu test changes
 * the server's membership and slot setting, loads the menu, checks what ends up stored on the
 * device and that the group-classes card opens GroupClassesFragment. Another test empties the
 * stored clubs and stops the server, then expects the menu to give up with a toast. The
 * fitness-room test books tomorrow's 9:00 slot, checks the reminder alarm and the calendar event,
 * then cancels the booking. All of them depend on ClubFixture's setup.
 */
package com.obveria.directedactivities;

import static com.obveria.directedactivities.ClubFixture.SLOT;
import static com.obveria.directedactivities.ClubFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.directedactivities.domain.repository.impl.SlotsRepositoryImp;
import com.obveria.directedactivities.presentation.ui.customs.BookingDialog;
import com.obveria.directedactivities.presentation.ui.fragments.DirectedActivitiesMenuFragment;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomFragment;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomInfoSlotFragment;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.storage.CenterStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.util.TimeZone;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MenuAndFitnessRoomTest {

    private final ClubFixture club = new ClubFixture();

    @Before
    public void start() throws Exception {
        club.start();
    }

    @After
    public void stop() {
        club.stop();
    }

    @Test
    public void menuStoresTheMembersClubsAndSlotSettingThenOpensGroupClasses() throws Exception {
        // The user now belongs only to SOUTH, so the menu's load should replace the two clubs the
        // fixture stored with that single one.
        club.data.memberships.put("ana@example.com", java.util.List.of(ClubFixture.SOUTH));
        // The server setting is switched on to show that the menu copies it into the slots
        // repository.
        club.data.showSlotEndDate = true;
        AppCompatActivity activity = ClubFixture.host(DirectedActivitiesMenuFragment.newInstance());
        // The progress bar going GONE marks the end of the menu's load.
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        CenterStore centers = new CenterStore(RuntimeEnvironment.getApplication());
        // Joining every stored name gives "South Club" only when exactly that one club is stored.
        assertEquals("South Club", centers.getCenters().stream().map(Center::getClubName).collect(Collectors.joining()));
        assertTrue(new SlotsRepositoryImp(activity).isSlotEndDateShow());

        activity.findViewById(R.id.cvDirectedActivities).performClick();
        // Runs the pending transaction so the fragment the card opened can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("directed_activities") instanceof GroupClassesFragment);
    }

    @Test
    public void withNoClubsStoredAFailedLoadStopsTheSpinnerAndSaysSo() throws Exception {
        // With no clubs stored and the server stopped, the load has nothing to fall back on and
        // has to fail.
        new CenterStore(RuntimeEnvironment.getApplication()).save(java.util.List.of());
        club.stop();
        AppCompatActivity activity = ClubFixture.host(DirectedActivitiesMenuFragment.newInstance());
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The failure is shown to the user as a toast.
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fitnessRoomSlotOfADayIsBookedWithReminderAndCancelled() throws Exception {
        AppCompatActivity activity = ClubFixture.host(FitnessRoomFragment.newInstance());
        // Read before any await: the header takes the stored selection as soon as the view exists.
        assertEquals("North Club", ((TextView) activity.findViewById(R.id.tvNameCenter)).getText().toString());
        // rvSlots may not be in the view tree yet, so it is checked for null before its
        // visibility.
        await(() -> activity.findViewById(R.id.rvSlots) != null && activity.findViewById(R.id.rvSlots).getVisibility() == View.VISIBLE);
        RecyclerView hours = activity.findViewById(R.id.rvSlots);
        activity.findViewById(R.id.btn2).performClick();
        await(() -> hours.getChildCount() == 1);
        // The hour row shows "9:00" without a leading zero, while the reminder intent below
        // carries "09:00".
        assertEquals("9:00", ((TextView) hours.getChildAt(0).findViewById(R.id.tvHour)).getText().toString());

        hours.getChildAt(0).findViewById(R.id.cv).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Tapping the hour opens the slot details screen under the tag "fitness_info_room".
        FitnessRoomInfoSlotFragment slotScreen = (FitnessRoomInfoSlotFragment) activity.getSupportFragmentManager().findFragmentByTag("fitness_info_room");
        RecyclerView slots = slotScreen.requireView().findViewById(R.id.rvSlots);
        await(() -> slots.getChildCount() == 1);
        Button book = slots.getChildAt(0).findViewById(R.id.btnSlot);
        assertEquals("Book", book.getText().toString());
        book.performClick();
        // The BookingDialog shows once the booking has gone through, and by then the server holds
        // a booking for SLOT.
        await(() -> ShadowDialog.getLatestDialog() instanceof BookingDialog);
        assertEquals(SLOT, club.data.bookings.get(0).classId());
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // Reminder at 7:00, two hours before the 9:00 start, the same lead the group-class tests
        // expect.
        assertEquals(ClubFixture.TOMORROW.atTime(7, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), reminder.getTriggerAtMs() / 1000);
        Intent reminded = shadowOf(reminder.operation).getSavedIntent();
        // The "slot" extra marks a fitness-room reminder, and the start time travels as "09:00".
        assertTrue(reminded.getBooleanExtra("slot", false));
        assertEquals("09:00", reminded.getStringExtra("activity_start"));
        ContentValues event = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The calendar event goes through the content resolver and is stamped with the device's
        // time zone.
        assertEquals(TimeZone.getDefault().getID(), event.getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        // Closing the dialog lets the slot list refresh to its booked state.
        ShadowDialog.getLatestDialog().dismiss();

        // Once the slot is booked, its button turns into "Cancel".
        await(() -> "Cancel".contentEquals(((Button) slots.getChildAt(0).findViewById(R.id.btnSlot)).getText()));
        assertEquals(View.VISIBLE, slots.getChildAt(0).findViewById(R.id.btnSlot).getVisibility());
        slots.getChildAt(0).findViewById(R.id.btnSlot).performClick();
        // A method reference serves as the condition: it waits until the server holds no bookings.
        await(club.data.bookings::isEmpty);
        await(() -> "Book".contentEquals(((Button) slots.getChildAt(0).findViewById(R.id.btnSlot)).getText()));
        // Cancelling also removes the reminder, leaving no alarm scheduled.
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
