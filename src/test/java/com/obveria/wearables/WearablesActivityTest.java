/*
 * Checks the wearables list screen against a local server that offers two providers, one of which
 * the user has already connected. The setup registers the providers and the connection,
 * initializes a FirebaseApp if none exists, registers Picasso's content provider, and only then
 * builds WearablesActivity. The test reads each row as its brand name plus switch state. Switching
 * a connected provider off removes it on the server and locally. Switching an unconnected one on
 * opens that provider's page in a view intent.
 */
package com.obveria.wearables;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.obveria.authentication.Authentication;
import com.obveria.share.MainThreadWait;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;
import com.obveria.wearables.presentation.ui.activities.WearablesActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.WearablesEndpoints;

@RunWith(RobolectricTestRunner.class)
public class WearablesActivityTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private WearablesEndpoints.Data data;
    private WearablesActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        server.start();
        State state = server.state();
        Application app = RuntimeEnvironment.getApplication();
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym")).access());
        data = WearablesEndpoints.data(state);
        // Providers are listed in insertion order. Garmin is row 0 and Fitbit is row 1.
        data.providers.add(new WearablesEndpoints.Provider("garmin", "Garmin", "", "https://connect.fitness.example/garmin"));
        data.providers.add(new WearablesEndpoints.Provider("fitbit", "Fitbit", "", "https://connect.fitness.example/fitbit"));
        // Only Garmin is connected for this user, so its switch starts on.
        data.of("ana@example.com").add("garmin");
        // Initializes a FirebaseApp only if none exists yet, so a second setup in the same process
        // does not create it twice.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build());
        }
        // Picasso's content provider is registered before the activity is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(WearablesActivity.class).setup().get();
        list = activity.findViewById(R.id.rvWearables);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the rows the RecyclerView has laid out, each as "<brand> <switch checked>", for
     * example "Garmin true".
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(row.<TextView>findViewById(R.id.tvBrand).getText() + " " + row.<Switch>findViewById(R.id.swBrand).isChecked());
        }
        return rows;
    }

    private Switch switchOf(int row) {
        return list.getChildAt(row).findViewById(R.id.swBrand);
    }

    @Test
    public void switchingOffRemovesTheConnectionAndSwitchingOnOpensItsPage() {
        // Waits until both rows are laid out and the list is visible, which means the fetched
        // providers have been bound.
        MainThreadWait.until(() -> list.getChildCount() == 2 && list.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Garmin true", "Fitbit false"), rows());

        switchOf(0).performClick();
        // Removed on the server, then fetched again and stored.
        MainThreadWait.until(() -> new WearablesRepositoryImp(activity).getWearablesEnabled().isEmpty());
        // The server-side connection set for the user is now empty.
        assertEquals(Set.of(), data.of("ana@example.com"));
        assertEquals(List.of("Garmin false", "Fitbit false"), rows());

        // Turning on a provider that is not connected opens its connect page instead of calling
        // the server.
        switchOf(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://connect.fitness.example/fitbit"), page.getData());
    }
}
