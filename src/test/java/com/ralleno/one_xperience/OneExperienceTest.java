/*
 * Tests OneExperienceActivity, which loads a signed-in web page for a destination into a WebView,
 * and the openOneExperience launcher. Before each test the server starts and a member's access
 * token is saved, so the screen calls the server as that member. The await helper idles the main
 * looper until a value appears. The tests read the WebView's last URL, the server's autologin log,
 * the toast shown on a refusal, and the request and result codes of launches with and without
 * refreshHome.
 */
package com.ralleno.one_xperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obveria.authentication.Authentication;
import com.ralleno.one_xperience.ui.OneExperienceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

import standin.server.ShareEndpoints;
import standin.server.StandInServer;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class OneExperienceTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        // issueTokens returns a token pair for the new member; only its access half is saved.
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym")).access());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Idles the main looper until value gives something (not null, not false), as background fetches post there. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Posted work runs only when the looper is idled, so each round idles first and then reads
        // the value. Boolean.FALSE counts as not yet, letting a Supplier<Boolean> serve as a
        // condition. 250 rounds with a 20 ms sleep each mean at least five seconds of waiting
        // before the AssertionError.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void opensTheSignedInPageOfItsDestinationInTheWebView() throws Exception {
        Intent intent = new Intent(app, OneExperienceActivity.class).putExtra("dest", "one-xperience").putExtra("moduleId", "7");
        OneExperienceActivity activity = Robolectric.buildActivity(OneExperienceActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        String url = await(() -> shadowOf(webView).getLastLoadedUrl());

        // Only the start and end of the URL are fixed. The destination arrives percent-encoded
        // with a leading slash, %2F being the encoded slash.
        assertTrue(url.startsWith(ShareEndpoints.WEB) && url.endsWith("&dest=%2Fone-xperience&moduleId=7"));
        // Exactly one autologin was logged, as email, destination with its slash and moduleId,
        // separated by spaces.
        assertEquals(List.of("ana@example.com /one-xperience 7"), ShareEndpoints.data(server.state()).autologins);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aRefusedDestinationIsToldAndClosesTheScreen() throws Exception {
        // Without "dest" the screen asks for "/clipcards", which this member's site refuses.
        OneExperienceActivity activity = Robolectric.buildActivity(OneExperienceActivity.class,
                new Intent(app, OneExperienceActivity.class)).setup().get();

        assertEquals("no access to /clipcards", await(ShadowToast::getTextOfLatestToast));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyALaunchAskingForARefreshReportsItWhenLeft() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getNextStartedActivityForResult consumes the launch it returns, so the second round
        // reads its own intent from the same host.
        for (boolean refreshHome : new boolean[]{true, false}) {
            ActionsKt.openOneExperience(host, "one-xperience", null, refreshHome);
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            ActivityController<OneExperienceActivity> screen = Robolectric.buildActivity(OneExperienceActivity.class, started.intent).setup();
            screen.pause();

            assertEquals(refreshHome ? 2222 : 5053, started.requestCode);
            // The result is read right after pause, so the screen must have set it by then.
            // RESULT_CANCELED is also what an activity reports when it sets no result.
            assertEquals(refreshHome ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
        }
    }
}
