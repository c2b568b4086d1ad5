/*
 * Drives BringFriendActivity against a local StandInServer. Each test seeds Ana's invitation count
 * and the stored app properties, then opens the screen and waits until its progress bar is gone.
 * It then reads the views, the WebView's last loaded URL or the latest toast. The @Before step
 * saves an access token the server issued for Ana, so the screen's requests reach the server as
 * her.
 */
package com.ralleno.bringfriend;

import static com.ralleno.one_xperience.OneExperienceTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.bringfriend.R;
import com.ralleno.bringfriend.persentation.ui.BringFriendActivity;
import com.ralleno.coredata.data.models.AppProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.BringFriendEndpoints;
import standin.server.ShareEndpoints;
import standin.server.StandInServer;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class BringFriendTest {

    /**
     * Stored as the "blog" property; More info must load exactly this string.
     */
    private static final String BLOG = "https://blog.fitness.example/bring-a-friend";

    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        // The access token saved here is the one the activity sends; the refused-token test
        // overwrites it.
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym")).access());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The summary screen once the member's invitations have come (or failed); blog is the stored property or null. */
    private BringFriendActivity open(Integer invitesLeft, String blog) throws Exception {
        // With null, no count is put for Ana, and the server then answers Not Found, as the fourth
        // test shows.
        if (invitesLeft != null) BringFriendEndpoints.data(server.state()).invites.put("ana@example.com", invitesLeft);
        // The list is mutable so the blog entry can be appended; agilic is stored as "1" in every
        // case.
        List<AppProperty> properties = new ArrayList<>(List.of(new AppProperty("agilic", "1", null)));
        if (blog != null) properties.add(new AppProperty("blog", blog, null));
        new PropertiesRepositoryImp(app).setProperties(properties);
        BringFriendActivity activity = Robolectric.buildActivity(BringFriendActivity.class).setup().get();
        // open returns only after the progress bar is GONE, whether the invitations loaded or the
        // request failed.
        await(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return activity;
    }

    private static int visibility(BringFriendActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void summaryShowsTheInvitationsLeftAndInviteOpensTheSignedInInvitePage() throws Exception {
        BringFriendActivity activity = open(3, null);

        assertEquals("You have 3 invitations left", ((TextView) activity.findViewById(R.id.txtInvitationsCount)).getText().toString());
        assertEquals(View.GONE, visibility(activity, R.id.txtInfoNoInvitations));
        activity.findViewById(R.id.btnInvite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String url = await(() -> shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        // Only the prefix is compared with the server's web address; the server must also have
        // logged one autologin for Ana to the bring-a-friend tab.
        assertEquals(ShareEndpoints.WEB, url.substring(0, ShareEndpoints.WEB.length()));
        assertEquals(List.of("ana@example.com /profile?selectedTab=bring-a-friend"), ShareEndpoints.data(server.state()).autologins);
    }

    @Test
    public void moreInfoOpensTheStoredBlogLink() throws Exception {
        BringFriendActivity activity = open(1, BLOG);

        activity.findViewById(R.id.btnMoreInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BLOG, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withNoInvitationsLeftOrNoBlogTheirButtonsAreHidden() throws Exception {
        // Zero invitations hide Invite and show the notice; a stored but empty blog value hides
        // More info.
        BringFriendActivity activity = open(0, "");

        assertEquals(View.GONE, visibility(activity, R.id.btnInvite));
        assertEquals(View.VISIBLE, visibility(activity, R.id.txtInfoNoInvitations));
        assertEquals(View.GONE, visibility(activity, R.id.btnMoreInfo));
    }

    @Test
    public void aMemberOutsideTheProgrammeIsToldAndTheSpinnerStops() throws Exception {
        open(null, BLOG);

        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedTokenIsToldAndTheSpinnerStops() throws Exception {
        // The server refuses this token, and its Unauthorized message becomes the toast text.
        new Authentication(app).saveAccessToken("expired");
        open(3, BLOG);

        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
    }
}
