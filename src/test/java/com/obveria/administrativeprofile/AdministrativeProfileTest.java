package com.obveria.administrativeprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;
import com.obveria.administrativeprofile.presentation.ui.AdministrativeProfileActivity;
import com.obveria.administrativeprofile.presentation.ui.fragments.HealthDataFragment;
import com.obveria.administrativeprofile.presentation.ui.fragments.NotificationsFragment;
import com.obveria.administrativeprofile.presentation.ui.fragments.ProfileMenuFragment;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.share.MainThreadWait;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfileFragment;
import com.obveria.stats.presentation.ui.activities.StatsActivity;
import com.obveria.test.presentation.ui.activities.TestActivity;
import com.obveria.wearables.presentation.ui.activities.WearablesActivity;
import com.ralleno.coredata.data.models.AppProperty;
import com.ralleno.coredata.data.models.Profile;
import com.ralleno.coredata.data.storage.ProfileStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.PushEndpoints;
import standin.server.ShareEndpoints;
import standin.server.StandInServer;
import standin.server.State;
import standin.server.WorkoutsEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdministrativeProfileTest.PlayServicesOnDevice.class)
public class AdministrativeProfileTest {

    /** The phone has Google Play services, as the phones the app is made for do. */
    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServicesOnDevice {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The one user's email: it signs in, fills the stored profile, and is the key the tests use to
     * read the server's autologins, consents and registrations.
     */
    private static final String EMAIL = "ana@example.com";
    /**
     * Started in signIn and stopped in stop, so each test gets a running server for its whole
     * body.
     */
    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare FragmentActivity, so each fragment is tested on its own without the app's own
     * activities around it.
     */
    private FragmentActivity activity;

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        // The issued access token is saved where the app's API client reads it, so every request
        // the screens make is signed in as EMAIL.
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser(EMAIL, "secret", "vivagym")).access());
        ProfileRepositoryImp profile = new ProfileRepositoryImp(app);
        profile.saveProfile(new Profile("Ana", "García", EMAIL, "A-1234"));
        // The hub and the health data screen both show this stored PIN in tvPinCode.
        profile.savePin("4321");
        // Firebase as the app starts it: its manifest provider, from the google-services values.
        FirebaseApp.clearInstancesForTest();
        // Clearing first lets the provider set up Firebase's default app afresh in each test
        // instead of meeting one from an earlier test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // setup() takes the activity through create, start and resume, so fragments can be
        // committed to it at once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The fragments commit into this id, and shownInPlace reads back whatever now sits in it.
        container.setId(R.id.fragment);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T extends Fragment> T host(T fragment) {
        // commitNow adds the fragment synchronously; idling the main looper then runs the work its
        // views posted, so the returned fragment's view is filled in.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, "profile").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void tap(View view) {
        // A finger on the view, as the switches only follow presses.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Idling after the click runs what the click listener posted to the main thread before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the hub's card and returns what then shows in its place, then goes back to the hub. */
    private Class<?> shownInPlace(ProfileMenuFragment hub, int card) {
        tap(hub.requireView().findViewById(card));
        FragmentManager manager = activity.getSupportFragmentManager();
        Class<?> shown = manager.findFragmentById(R.id.fragment).getClass();
        // Popping the back stack brings the hub back into the container, so the next card is
        // tapped on the hub again.
        manager.popBackStackImmediate();
        return shown;
    }

    /** Taps the hub's card and returns the screen it starts. */
    private Intent started(ProfileMenuFragment hub, int card) {
        tap(hub.requireView().findViewById(card));
        // Each call takes the next started intent off the activity's queue, so it returns the
        // intent of the card just tapped.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHubShowsTheMembersCodesAndEachCardOpensItsScreen() {
        // The member code and properties are stored before the hub is hosted, as it reads them
        // when its view is created.
        new ProfileStore(app).saveMemberCode("M-77");
        new PropertiesRepositoryImp(app).setProperties(List.of(new AppProperty("agilic", "1", null),
                new AppProperty("medical-info", "https://medical.fitness.example/form", null)));
        // Two routes are passed in; they come back below as the destinations of the manage-account
        // and payments cards.
        ProfileMenuFragment hub = host(ProfileMenuFragment.newInstance(null, "/profile?selectedTab=fees", "/payments?tab=history", null));
        View root = hub.requireView();
        assertEquals("4321", root.<TextView>findViewById(R.id.tvPinCode).getText().toString());
        assertEquals("M-77", root.<TextView>findViewById(R.id.tvMembercode).getText().toString());
        // With a member code stored, its row is shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.lnMemberCode).getVisibility());

        assertEquals(SportProfileFragment.class, shownInPlace(hub, R.id.cvSportProfile));
        assertEquals(HealthDataFragment.class, shownInPlace(hub, R.id.cvHealthData));
        assertEquals(NotificationsFragment.class, shownInPlace(hub, R.id.cvNotifications));
        // These three cards start activities instead of swapping the fragment in place.
        assertEquals(WearablesActivity.class.getName(), started(hub, R.id.cvAppConnect).getComponent().getClassName());
        assertEquals(StatsActivity.class.getName(), started(hub, R.id.cvStats).getComponent().getClassName());
        assertEquals(TestActivity.class.getName(), started(hub, R.id.cvTest).getComponent().getClassName());
        // The medical info card opens the URL stored under the medical-info property as the
        // intent's data.
        assertEquals("https://medical.fitness.example/form", started(hub, R.id.cvMedicalInfo).getDataString());
        // A page that is no longer on screen drops the link instead of crashing.
        Actions.openMoreOptions(new Fragment(), "https://medical.fitness.example/form");
        // The account cards: the route's page where it gives one, else the card's own.
        int[] accountCards = {R.id.cvPersonalInfo, R.id.cvManageAccount, R.id.cvPaymentsMethods, R.id.cvPayments};
        // Personal info and payment methods got no route, so they use their own pages; manage
        // account and payments use the routes given to newInstance.
        String[] pages = {"profile?selectedTab=my-personal-info", "/profile?selectedTab=fees",
                "profile?selectedTab=my-billing-info", "/payments?tab=history"};
        for (int i = 0; i < accountCards.length; i++) {
            Intent page = started(hub, accountCards[i]);
            assertEquals(AdministrativeProfileActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("destination"));
        }
    }

    @Test
    public void withoutTheNotificationsPropertyTheHubHidesItsCardAndBackAsksBeforeLeaving() {
        // An empty property list hides both cards that depend on properties.
        new PropertiesRepositoryImp(app).setProperties(List.of());
        ProfileMenuFragment hub = host(ProfileMenuFragment.newInstance());
        assertEquals(View.GONE, hub.requireView().findViewById(R.id.cvNotifications).getVisibility());
        assertEquals(View.GONE, hub.requireView().findViewById(R.id.cvMedicalInfo).getVisibility());

        // True means the hub handled back itself by showing a confirm dialog instead of leaving.
        assertTrue(hub.onBackPressed());
        // Answering no only closes the dialog; the activity keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(activity.isFinishing());
        // A second back press shows a fresh dialog, which getLatestDialog then returns; answering
        // yes finishes the activity.
        hub.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_si).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHubOpensBeforeAnyPropertiesAreStored() {
        // With no properties ever stored, the hub still opens and hides the same cards as with an
        // empty list.
        ProfileMenuFragment hub = host(ProfileMenuFragment.newInstance());
        assertEquals(View.GONE, hub.requireView().findViewById(R.id.cvNotifications).getVisibility());
        assertEquals(View.GONE, hub.requireView().findViewById(R.id.cvMedicalInfo).getVisibility());
    }

    @Test
    public void theAccountScreenOpensTheMembersPageSignedIn() throws Exception {
        AdministrativeProfileActivity page = Robolectric.buildActivity(AdministrativeProfileActivity.class,
                new Intent(app, AdministrativeProfileActivity.class).putExtra("destination", "profile?selectedTab=my-subscriptions")).setup().get();
        WebView webView = page.findViewById(com.obveria.share.R.id.webView);

        // The page's URL comes from the server's autologin call, so the test waits until the
        // WebView has loaded something.
        MainThreadWait.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The destination travels URL-encoded: profile?selectedTab=my-subscriptions becomes
        // profile%3FselectedTab%3Dmy-subscriptions.
        assertTrue(url, url.startsWith(ShareEndpoints.WEB) && url.endsWith("&dest=profile%3FselectedTab%3Dmy-subscriptions"));
        // The server logs each autologin as email and destination; exactly one was asked for, with
        // no module id.
        assertEquals(List.of(EMAIL + " profile?selectedTab=my-subscriptions"), ShareEndpoints.data(server.state()).autologins);
    }

    @Test
    public void theHealthDataScreenShowsThePinAndSendsAndKeepsTheMarketingConsent() {
        HealthDataFragment screen = host(HealthDataFragment.newInstance());
        View root = screen.requireView();
        CompoundButton consent = root.findViewById(R.id.swComunication);
        assertEquals("4321", root.<TextView>findViewById(R.id.tvPinCode).getText().toString());
        // The stored profile starts with no consent, so the switch starts off.
        assertFalse(consent.isChecked());
        ProfileRepositoryImp profile = new ProfileRepositoryImp(app);

        tap(consent);
        // Waiting on the stored profile shows the change was saved locally only after the request
        // completed; the server's value for EMAIL is then checked too.
        MainThreadWait.until(() -> profile.getProfile().getLopd() == 1);
        assertEquals(Integer.valueOf(1), WorkoutsEndpoints.data(server.state()).lopd.get(EMAIL));
        assertTrue(consent.isChecked());

        tap(consent);
        // The second tap reverses both the stored value and the server's value to 0.
        MainThreadWait.until(() -> profile.getProfile().getLopd() == 0);
        assertEquals(Integer.valueOf(0), WorkoutsEndpoints.data(server.state()).lopd.get(EMAIL));
        assertFalse(consent.isChecked());
    }

    @Test
    public void aConsentThatCannotBeSentPutsTheSwitchBack() {
        HealthDataFragment screen = host(HealthDataFragment.newInstance());
        CompoundButton consent = screen.requireView().findViewById(R.id.swComunication);
        // The server is stopped only after the screen has loaded, so just the consent request
        // fails.
        server.stop();

        tap(consent);
        MainThreadWait.until(() -> !consent.isChecked());
        // The failed send leaves the stored consent at 0.
        assertEquals(Integer.valueOf(0), new ProfileRepositoryImp(app).getProfile().getLopd());
    }

    @Test
    public void turningPushOnRegistersTheDevicesTokenAndGivesConsent() {
        // The notification permission is held before the screen opens, as in every push test here.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationsFragment screen = host(NotificationsFragment.newInstance());
        CompoundButton push = screen.requireView().findViewById(R.id.swNotification);
        assertFalse(push.isChecked());
        // This local shadows the server field, hence this.server to reach the state.
        PushEndpoints.Data server = PushEndpoints.data(this.server.state());

        ProfileRepositoryImp profile = new ProfileRepositoryImp(app);

        tap(push);
        // Push consent is stored only once the server has accepted it.
        MainThreadWait.until(profile::isPushConsent);
        assertTrue(server.consents.get(EMAIL));
        // The registration carries the same token FirebaseMessaging hands out on the device.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, server.registration(EMAIL).pushNotificationToken());
        assertEquals(1, server.registration(EMAIL).consent());
        assertTrue(push.isChecked());
    }

    @Test
    public void pushFirstTurnedOffRegistersTheOffMarkerAndTurnedOnLaterTheToken() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ProfileRepositoryImp profile = new ProfileRepositoryImp(app);
        // Stored consent makes the switch start on, so the first tap turns push off.
        profile.setPushConsent(true);
        NotificationsFragment screen = host(NotificationsFragment.newInstance());
        CompoundButton push = screen.requireView().findViewById(R.id.swNotification);
        assertTrue(push.isChecked());
        PushEndpoints.Data server = PushEndpoints.data(this.server.state());

        tap(push);
        MainThreadWait.until(() -> !profile.isPushConsent());
        assertFalse(server.consents.get(EMAIL));
        // Turning push off registers the NOTIFICATION_OFF marker in place of a token, with consent
        // 0.
        assertEquals("NOTIFICATION_OFF", server.registration(EMAIL).pushNotificationToken());
        assertEquals(0, server.registration(EMAIL).consent());

        tap(push);
        MainThreadWait.until(profile::isPushConsent);
        assertTrue(server.consents.get(EMAIL));
        // Each toggle adds one registration, so after off then on there are two; the latest holds
        // the real token.
        assertEquals(2, server.registrations.size());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), server.registration(EMAIL).pushNotificationToken());
        assertTrue(push.isChecked());
    }

    @Test
    public void aRefusedConsentPutsTheSwitchBackAndSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The app holds a registration that the server no longer knows: it refuses the consent.
        ProfileRepositoryImp profile = new ProfileRepositoryImp(app);
        profile.setPushRegisterDate(1L);
        profile.setLasTokenSaved("old-token");
        NotificationsFragment screen = host(NotificationsFragment.newInstance());
        CompoundButton push = screen.requireView().findViewById(R.id.swNotification);

        tap(push);
        // The switch flips at once on tap, before the server has answered.
        assertTrue(push.isChecked());
        MainThreadWait.until(() -> ShadowToast.getLatestToast() != null);
        // Once the refusal arrives, a toast shows the connection error string and the switch goes
        // back off.
        assertEquals(app.getString(R.string.conection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(push.isChecked());
        assertFalse(profile.isPushConsent());
        // No consent was recorded for EMAIL at all: null, not false.
        assertNull(PushEndpoints.data(server.state()).consents.get(EMAIL));
    }
}
