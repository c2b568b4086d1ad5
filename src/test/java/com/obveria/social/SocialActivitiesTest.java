/*
 * Checks the social screens. Before each test five app properties holding the links are stored,
 * and the application's shadow records every activity the screens start. The tests check which
 * network rows show, how taps open links, which URL the web view loads for a network id, and that
 * the menu opens the blog only once until it is resumed.
 */
package com.obveria.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.social.presentation.ui.activities.SocialMenuActivity;
import com.obveria.social.presentation.ui.activities.SocialNetworkActivity;
import com.obveria.social.presentation.ui.activities.SocialWebViewActivity;
import com.ralleno.coredata.data.models.AppProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialActivitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowApplication started;

    @Before
    public void properties() {
        new PropertiesRepositoryImp(app).setProperties(List.of(
                new AppProperty("facebook", "https://facebook.example/club", null),
                new AppProperty("instagram", "https://instagram.example/club", null),
                new AppProperty("youtube", "https://youtube.example/club", null),
                new AppProperty("blog", "https://blog.fitness.example", null),
                new AppProperty("blogHome", "https://blog.fitness.example/home", null)));
        // getNextStartedActivity takes the recorded intents in order and returns null once none is
        // left.
        started = shadowOf(app);
    }

    @Test
    public void networksShowTheirRowsAndOpenInTheAppBrowserOrACustomTab() {
        SocialNetworkActivity activity = Robolectric.buildActivity(SocialNetworkActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.facebook_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.instagram_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_container).getVisibility());
        // No tiktok property is stored, and its row is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tiktok_container).getVisibility());

        // A tap on the instagram row opens the in-app web view with network id 4.
        activity.findViewById(R.id.instagram_container).performClick();
        Intent web = started.getNextStartedActivity();
        assertEquals(SocialWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(4, web.getIntExtra("social_network_id", -1));

        // The facebook row instead starts an ACTION_VIEW intent carrying the stored facebook URL.
        activity.findViewById(R.id.facebook_container).performClick();
        Intent tab = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://facebook.example/club"), tab.getData());
    }

    @Test
    public void webViewLoadsTheNetworksPageOrTheCenterSite() {
        assertEquals("https://instagram.example/club", loaded(4));
        // Id 2 loads the center_url string resource rather than a stored property.
        assertEquals(app.getString(R.string.center_url), loaded(2));
    }

    /**
     * Launches the web view activity with the given id as extra and returns the URL its WebView
     * last loaded, as recorded by the shadow.
     */
    private String loaded(int id) {
        Intent intent = new Intent(app, SocialWebViewActivity.class).putExtra("social_network_id", id);
        SocialWebViewActivity activity = Robolectric.buildActivity(SocialWebViewActivity.class, intent).setup().get();
        return shadowOf(activity.<WebView>findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void menuOpensTheBlogOnceUntilResumed() {
        // A default FirebaseApp is set up with test options before the menu activity is built; the
        // check avoids initializing it twice in one process, which Firebase rejects.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build());
        }
        SocialMenuActivity activity = Robolectric.buildActivity(SocialMenuActivity.class).setup().get();

        // The blog tap opens the blog property's URL, not blogHome's; the tap right after it, with
        // no resume in between, starts nothing.
        activity.findViewById(R.id.cvBlog).performClick();
        activity.findViewById(R.id.cvSocialNetworks).performClick();
        assertEquals(Uri.parse("https://blog.fitness.example"), started.getNextStartedActivity().getData());
        assertNull(started.getNextStartedActivity());
    }
}
