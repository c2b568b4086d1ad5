/*
 * Builds the shared world for the directed-activities tests: the test server with a signed-in
 * user, two clubs, two classes dated TOMORROW at NORTH and one fitness-room slot, plus the
 * device-side club store with NORTH selected and a fake calendar. Tests call start in @Before and
 * stop in @After, and between those calls they change data directly, because the server serves
 * whatever data holds. host puts a fragment on screen in a resumed activity, and await drives the
 * main looper until work from background threads has shown up.
 */
package com.obveria.directedactivities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obveria.authentication.Authentication;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.CenterNode;
import com.ralleno.coredata.data.models.NodeType;
import com.ralleno.coredata.data.storage.CenterStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.DirectedActivitiesEndpoints;
import standin.server.DirectedActivitiesEndpoints.GroupClass;
import standin.server.StandInServer;
import standin.server.State;

/** The stand-in server with two clubs of Ana's, a timetable for tomorrow and a fitness-room slot; Ana signed in. */
final class ClubFixture {
    /**
     * Ids that tests compare screen contents, intents and server records against.
     */
    static final int NORTH = 7, SOUTH = 9, SPINNING = 101, YOGA = 102, SLOT = 301;
    /**
     * Fixed once when the class loads, from the JVM clock, so everything dated on it lies in the
     * future whenever a test runs.
     */
    static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    final StandInServer server = StandInServer.fromServiceUrl();
    /**
     * A view onto the server's state, so anything a test adds or removes here changes what the app
     * receives.
     */
    final DirectedActivitiesEndpoints.Data data = DirectedActivitiesEndpoints.data(server.state());

    ClubFixture start() throws Exception {
        server.start();
        State state = server.state();
        // Only the access token is saved to the app's Authentication; that saved token is what the
        // app's API calls send.
        State.Tokens tokens = state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym"));
        new Authentication(RuntimeEnvironment.getApplication()).saveAccessToken(tokens.access());
        data.clubs.put(NORTH, "North Club");
        data.clubs.put(SOUTH, "South Club");
        // Both clubs belong to the user here; MenuAndFitnessRoomTest narrows this to SOUTH alone.
        data.memberships.put("ana@example.com", List.of(NORTH, SOUTH));
        data.resources.put(3, "S1");
        data.classes.add(new GroupClass(SPINNING, NORTH, "Spinning", "Studio (S1)", "FF0000", 2, 2, TOMORROW,
                "10:00:00", "10:45:00", 3, "Forty-five minutes on the bike", "Marta", null));
        data.classes.add(new GroupClass(YOGA, NORTH, "Yoga", "Studio (S2)", "00FF00", 10, 1, TOMORROW,
                "18:00:00", "19:00:00", 4, "Stretch", "Luis", null));
        // One-hour slot from 9:00 tomorrow; the fitness-room test expects the "9:00" hour row and
        // a reminder at 7:00.
        data.slots.add(new DirectedActivitiesEndpoints.Slot(SLOT, NORTH, TOMORROW.atTime(9, 0), TOMORROW.atTime(10, 0), 1));
        CenterStore centers = new CenterStore(RuntimeEnvironment.getApplication());
        // The device store mirrors the server's clubs so screens can name and pick them without
        // first loading from the server.
        centers.save(List.of(center(NORTH, "North Club"), center(SOUTH, "South Club")));
        // Root node of type OTHER with the two clubs as CENTER children; the club dialog's tree
        // shows these two children.
        centers.saveCenterNodes(new CenterNode(0, NodeType.OTHER, "Clubs", List.of(
                new CenterNode(NORTH, NodeType.CENTER, "North Club", List.of()),
                new CenterNode(SOUTH, NodeType.CENTER, "South Club", List.of()))));
        // NORTH becomes the selected club, so screens open on "North Club".
        centers.updateCenterSelected(NORTH);
        // Exact alarms must be allowed for the app's reminders to be scheduled and visible to
        // ShadowAlarmManager.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Application app = RuntimeEnvironment.getApplication();
        // Calendar access is granted and a one-row Calendars cursor returned, so code adding
        // calendar events finds a primary calendar with id 5.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(List.of("_id", "account_name", "calendar_displayName", "ownerAccount", "isPrimary"));
        calendars.setResults(new Object[][]{{5L, "ana@example.com", "Ana", "ana@example.com", "1"}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        return this;
    }

    void stop() {
        server.stop();
    }

    static Center center(int clubNo, String name) {
        // Builds a Center from JSON using the clubNo and clubName keys, so no constructor of
        // Center is needed.
        return new Gson().fromJson("{\"clubNo\": " + clubNo + ", \"clubName\": \"" + name + "\"}", Center.class);
    }

    /** An activity with the container R.id.fragment, the fragment added to it and resumed. */
    static AppCompatActivity host(Fragment fragment) {
        // setup() takes the activity to the resumed state before the fragment is added.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment);
        activity.setContentView(container);
        // commitNow runs the transaction at once, so the fragment's views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitNow();
        return activity;
    }

    /** Runs the main looper, its clock too, until the condition holds (interactors answer from their own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, since the background threads run in real time rather
        // than on the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idleFor moves the looper's clock forward by 20 ms and runs what is due, so delayed
            // posts fire as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // Fails the test once the deadline has passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A real sleep gives the background threads time to post their answers.
            Thread.sleep(20);
        }
    }
}
