/*
 * Robolectric tests for the club locator: listing clubs by distance from a faked GPS fix, opening
 * a club's web page, and filtering by search text. open() starts a local server, saves an access
 * token for a new user, seeds three clubs and one web property, and grants fine location with a
 * last-known GPS fix. Only then does it build LocatorActivity. The list field is shared by the
 * tests and by rows(), and tests wait on the main thread for rows to appear before asserting.
 */
package com.obveria.locator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.authentication.Authentication;
import com.obveria.locator.presentation.ui.activities.ClubWebActivity;
import com.obveria.locator.presentation.ui.activities.LocatorActivity;
import com.obveria.share.MainThreadWait;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.ClubEndpoints;
import standin.server.StandInServer;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class LocatorActivityTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private LocatorActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        server.start();
        State state = server.state();
        // The access token is issued by the server's own state, so the token the app sends belongs
        // to a user the server knows.
        new Authentication(RuntimeEnvironment.getApplication())
                .saveAccessToken(state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym")).access());
        ClubEndpoints.Data data = ClubEndpoints.data(state);
        // The two clubs with coordinates sit at clearly different distances from the fix set
        // below; club 3 has null latitude and longitude to cover a club with no distance.
        data.clubs.put(1, new ClubEndpoints.Club(1, "Valencia Centro", null, 39.4699, -0.3763));
        data.clubs.put(2, new ClubEndpoints.Club(2, "Madrid Sol", null, 40.4169, -3.7035));
        data.clubs.put(3, new ClubEndpoints.Club(3, "Madrid Online", null, null, null));
        // Only club 2 gets a web property; the first test expects its value as the URL extra when
        // that club's row is tapped.
        data.properties.add(new ClubEndpoints.Property(2, "web", "https://sol.fitness.example", null));

        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled GPS provider and the last-known fix are all put in place before
        // the activity is built below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is near Madrid Sol; the tests expect "4 Km" to it and "303 Km" to Valencia
        // Centro.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4530);
        here.setLongitude(-3.6883);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.setupContentProvider(PicassoProvider.class);

        activity = Robolectric.buildActivity(LocatorActivity.class).setup().get();
        list = activity.findViewById(R.id.clubs_list);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the name and distance text of each attached child, so it sees only rows that are laid
     * out, in display order; each entry is the name, a space, then the distance text.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).<TextView>findViewById(R.id.name).getText() + " "
                    + list.getChildAt(i).<TextView>findViewById(R.id.distance).getText());
        }
        return rows;
    }

    /**
     * Expects nearest first, and the club without coordinates last with "--" as its distance. Row
     * 0 is then Madrid Sol (club 2), so the tap should start ClubWebActivity with club 2's web
     * property as the URL.
     */
    @Test
    public void listsClubsNearestFirstAndOpensTheTappedClubsWeb() {
        MainThreadWait.until(() -> list.getChildCount() == 3);
        assertEquals(List.of("Madrid Sol 4 Km", "Valencia Centro 303 Km", "Madrid Online --"), rows());

        list.getChildAt(0).performClick();
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
        // same intent off the queue.
        MainThreadWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sol.fitness.example", web.getStringExtra("URL"));
    }

    @Test
    public void clubWebLoadsTheClubsPage() {
        Intent intent = new Intent(activity, ClubWebActivity.class).putExtra("URL", "https://sol.fitness.example");
        ClubWebActivity web = Robolectric.buildActivity(ClubWebActivity.class, intent).setup().get();
        assertEquals("https://sol.fitness.example", shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * "madrid" should keep two rows, still nearest first with the no-distance club last. Clearing
     * the text is expected to restore all three rows after one plain idle.
     */
    @Test
    public void searchKeepsTheMatchingClubsAndClearingBringsBackAll() {
        MainThreadWait.until(() -> list.getChildCount() == 3);
        EditText search = activity.findViewById(com.obveria.share.R.id.etSearch);

        search.setText("madrid");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("Madrid Sol 4 Km", "Madrid Online --"), rows());

        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
    }
}
