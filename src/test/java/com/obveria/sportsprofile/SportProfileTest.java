/*
 * Checks the three-page sport profile editor, a ViewPager whose pages are reached through
 * getFragmentOne, getFragmentTwo and getFragmentThree. Setup signs a user in and stores the
 * objectives tree, one pathology and one material, which the pages offer as choices. open hosts a
 * fresh fragment in a bare activity, and click and pickDate idle the main looper after each action
 * so transactions, dialogs and validation have run before the next assertion. The tests cover
 * saving an edited profile to the server, validation that keeps the user on a page, back
 * navigation, resetting materials, an emptied counter and the wearables dialog.
 */
package com.obveria.sportsprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obveria.api.domain.repository.impl.MaterialsRepositoryImp;
import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.PathologiesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.obveria.share.MainThreadWait;
import com.obveria.sportsprofile.presentation.ui.custom.WorkoutMaterialsSelectorView;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfileFragment;
import com.ralleno.coredata.data.models.Material;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Objectives;
import com.ralleno.coredata.data.models.Pathology;
import com.ralleno.coredata.data.models.Profile;
import com.ralleno.coredata.data.models.SubObjective;
import com.squareup.picasso.PicassoProvider;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.SportsProfileEndpoints;
import standin.server.StandInServer;
import standin.server.State;
import standin.server.WearablesEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SportProfileTest {

    /**
     * The account's email, also the key under which the server keeps the sent profile and the
     * wearable connections.
     */
    private static final String EMAIL = "ana@example.com";
    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser(EMAIL, "secret", "vivagym")).access());
        // What the login stores: the objectives tree, pathologies and materials.
        Objectives objectives = new Objectives();
        // Objective 1 holds sub-objective 11, and objective 4 holds 24 and 30; the names come from
        // resources so button texts can be compared with getString.
        objectives.setHealthObjective(new Objective(1, app.getString(R.string.health), "health",
                new ArrayList<>(List.of(new SubObjective(11, "Back care")))));
        objectives.setPerformanceObjective(new Objective(4, app.getString(R.string.sports), "performance",
                new ArrayList<>(List.of(new SubObjective(24, "10K"), new SubObjective(30, "Triathlon")))));
        new ObjectivesRepositoryImp(app).save(objectives);
        new PathologiesRepositoryImp(app).save(List.of(new Pathology(1, "Knee", null, 0, false)));
        new MaterialsRepositoryImp(app).save(List.of(new Material(7, "Mat", null, null, false, false)));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each call builds a new activity and fragment; idling runs the pending work so the pages
     * exist before a test reads them.
     */
    private SportProfileFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportProfileFragment fragment = SportProfileFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "sport_profile").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Index of the pager's current page, counted from 0.
     */
    private static int page(SportProfileFragment fragment) {
        return fragment.requireView().<ViewPager>findViewById(R.id.view_pager).getCurrentItem();
    }

    /** Picks a date in the latest spinner date picker and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // Throws ClassCastException if the latest dialog is not a spinner date picker. The month
        // is 0-based, so pickDate(2027, 5, 20) is 20 June 2027.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void storeProfile() {
        // Birth date 02/03/1990, gender M, height 165, weight 60.5 and sub-objective 11, which
        // page two shows as Back care; the fields the first test leaves unedited in the map sent
        // below come from this profile.
        new ProfileRepositoryImp(app).saveProfile(new Profile("Ana", null, EMAIL, null, "02/03/1990", "M", 165.0, 60.5f,
                11, "1", 58, 1, 2, null, 0, "7", 1, "1,3", 30));
    }

    @Test
    public void editsTheStoredProfileAndSavesItOnTheLastPage() {
        storeProfile();
        SportProfileFragment fragment = open();
        View one = fragment.getFragmentOne().requireView();
        // The stored weight 60.5f shows as 60.5 in the weight counter's title.
        assertEquals("60.5", one.findViewById(R.id.weight_counter).<TextView>findViewById(R.id.title).getText().toString());
        assertEquals("02/03/1990", one.<Button>findViewById(R.id.birth_btn).getText().toString());
        click(one, R.id.next_btn);
        assertEquals(1, page(fragment));

        // Page two: from health to a 10K, which asks for a pace and, as a performance goal, a day.
        View two = fragment.getFragmentTwo().requireView();
        assertEquals("Back care", two.<Button>findViewById(R.id.more_specific_btn).getText().toString());
        // The competition day row stays hidden for the health goal and appears once the
        // performance objective is chosen.
        assertEquals(View.GONE, two.findViewById(R.id.competition_date_container).getVisibility());
        fragment.getFragmentTwo().onObjectiveItemSelected("performance");
        assertEquals(app.getString(R.string.sports), two.<Button>findViewById(R.id.objetive_btn).getText().toString());
        assertEquals(View.VISIBLE, two.findViewById(R.id.competition_date_container).getVisibility());
        fragment.getFragmentTwo().onSubObjectiveItemSelected(24);
        // Choosing sub-objective 24, the 10K, also shows the target pace row.
        assertEquals(View.VISIBLE, two.findViewById(R.id.target_time_container).getVisibility());
        click(two, R.id.next_btn);
        // Next without a pace keeps the pager on page 1.
        assertEquals("a 10K needs its pace", 1, page(fragment));
        // Five minutes seven seconds shows as 05:07 and is sent as goalPace 307, that is 5 × 60 +
        // 7.
        fragment.getPresenter().onGoalPaceDialogPositiveButtonClicked(5, 7);
        assertEquals("05:07", two.<Button>findViewById(R.id.target_time_btn).getText().toString());
        click(two, R.id.competition_date_btn);
        pickDate(2027, 5, 20);
        // Month index 5 from pickDate is June, so the button reads 20/06/2027.
        assertEquals("20/06/2027", two.<Button>findViewById(R.id.competition_date_btn).getText().toString());
        click(two, R.id.next_btn);
        assertEquals(2, page(fragment));

        // Page three: an hour, Friday as well.
        View three = fragment.getFragmentThree().requireView();
        // Picks the 60-minute duration and adds Friday; the map below expects workoutDuration 60
        // and trainingDays 5,3,1.
        click(three, R.id.sixty_mins_duration);
        click(three, R.id.friday_opt);
        // Next on the last page saves the profile instead of turning a page.
        click(three, R.id.next_btn);

        // The save completes asynchronously, so the looper runs until the success toast appears.
        MainThreadWait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.profile_update_success_message), ShadowToast.getTextOfLatestToast());
        // The server's record of the sent profile is compared whole, so a missing, extra or
        // renamed key fails; the keys must keep exactly the spelling listed.
        Map<String, Object> sent = SportsProfileEndpoints.data(server.state()).profile(EMAIL);
        assertEquals(Map.ofEntries(Map.entry("birthdate", "02/03/1990"), Map.entry("gender", "M"), Map.entry("height", 165.0),
                Map.entry("weight", 60.5), Map.entry("rhr", 58), Map.entry("experience", 1), Map.entry("exerciseLevel", 2),
                Map.entry("goal", 24), Map.entry("pathologies", "1"), Map.entry("goalPace", 307), Map.entry("goalDay", "20/06/2027"),
                Map.entry("workoutDuration", 60), Map.entry("trainingDays", "5,3,1"), Map.entry("trainigPlace", 1),
                Map.entry("matherials", "7")), sent);
        // The profile read back is the one stored, so the editor opens on it next time, the
        // competition day's picker on that day.
        Profile stored = new ProfileRepositoryImp(app).getProfile();
        assertEquals(24, stored.getGoal());
        // A second open builds a new fragment from the stored profile, and its competition day
        // picker opens on day 20, month index 5, 2027.
        click(open().getFragmentTwo().requireView(), R.id.competition_date_btn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of(20, 5, 2027), List.of(picker.getDatePicker().getDayOfMonth(), picker.getDatePicker().getMonth(),
                picker.getDatePicker().getYear()));
    }

    @Test
    public void aPageWithMissingFieldsKeepsTheUserOnItAndBackGoesToThePreviousPage() {
        SportProfileFragment fragment = open();
        View one = fragment.getFragmentOne().requireView();
        // With no profile stored, no gender is selected and getGenderSelected returns an empty
        // string.
        assertEquals("no gender chosen for the user", "", fragment.getFragmentOne().getGenderSelected());
        click(one, R.id.next_btn);
        // Missing gender and birth date keep the pager on page 0.
        assertEquals("no gender nor birth date", 0, page(fragment));
        click(one, R.id.male_option);
        click(one, R.id.birth_btn);
        // Month 0 is January, shown as 31/01/1985.
        pickDate(1985, 0, 31);
        assertEquals("31/01/1985", one.<Button>findViewById(R.id.birth_btn).getText().toString());
        click(one, R.id.next_btn);
        assertEquals("no height, weight nor heart rate", 0, page(fragment));
        // Each counter's title is set directly to 65, enough for page one to pass.
        for (int counter : new int[]{R.id.height_counter, R.id.weight_counter, R.id.fc_repose_counter}) {
            one.findViewById(counter).<TextView>findViewById(R.id.title).setText("65");
        }
        click(one, R.id.next_btn);
        assertEquals(1, page(fragment));

        View two = fragment.getFragmentTwo().requireView();
        click(two, R.id.beginner_opt);
        click(two, R.id.easy_opt);
        // The latest dialog is still the birth date picker; it stays the latest after the click
        // below, so no sub-objective dialog opened.
        android.app.Dialog birthPicker = ShadowDialog.getLatestDialog();
        click(two, R.id.more_specific_btn);
        assertSame("no sub-objectives before a goal", birthPicker, ShadowDialog.getLatestDialog());
        click(two, R.id.next_btn);
        assertEquals("no goal", 1, page(fragment));

        // Back is handled by the fragment and here turns the pager back one page.
        fragment.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page(fragment));
    }

    @Test
    public void resettingTheMaterialsUnchecksThemAndEmptiesTheSelection() {
        // Material 7 starts selected; reset must uncheck its toggle, whose view id is the material
        // id, and empty the selection list.
        WorkoutMaterialsSelectorView materials = new WorkoutMaterialsSelectorView(app);
        materials.initialize(List.of(new Material(7, "Mat", null, null, false, false)), new ArrayList<>(List.of(7)));
        materials.reset();
        assertFalse(materials.<ToggleButton>findViewById(7).isChecked());
        assertEquals(List.of(), materials.getMaterialsIdsSelected());
    }

    @Test
    public void anEmptiedCounterIgnoresItsButtons() {
        View weight = open().getFragmentOne().requireView().findViewById(R.id.weight_counter);
        TextView value = weight.findViewById(R.id.title);
        // The title is first set to a dot and then cleared; afterwards neither the up nor the down
        // button may put a value back.
        value.setText(".");
        value.setText("");
        click(weight, R.id.up_btn);
        click(weight, R.id.down_btn);
        assertEquals("", value.getText().toString());
    }

    @Test
    public void theWearablesDialogListsTheConnectionsAndOnCancelTheButtonCountsTheConnectedOnes() {
        WearablesEndpoints.Data wearables = WearablesEndpoints.data(server.state());
        // Two providers, with the user connected to the first one only.
        wearables.providers.add(new WearablesEndpoints.Provider("garmin", "Garmin", "", "https://connect.fitness.example/garmin"));
        wearables.providers.add(new WearablesEndpoints.Provider("fitbit", "Fitbit", "", "https://connect.fitness.example/fitbit"));
        wearables.of(EMAIL).add("garmin");
        // A default FirebaseApp is set up once per process, as in the social menu test.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build());
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        storeProfile();
        SportProfileFragment fragment = open();
        // The stored profile lets next on pages one and two reach page three without further
        // input.
        click(fragment.getFragmentOne().requireView(), R.id.next_btn);
        click(fragment.getFragmentTwo().requireView(), R.id.next_btn);
        View three = fragment.getFragmentThree().requireView();
        // Before the dialog has loaded the connections, the button reads the none string.
        assertEquals(app.getString(R.string.none), three.<Button>findViewById(R.id.wearables_btn).getText().toString());

        click(three, R.id.wearables_btn);
        // The dialog is found in the fragment's child manager under tag dialog.
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        androidx.recyclerview.widget.RecyclerView list = dialog.requireView().findViewById(com.obveria.wearables.R.id.rvWearables);
        // The rows load asynchronously; two rows mean both providers are listed.
        MainThreadWait.until(() -> list.getChildCount() == 2);
        dialog.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel, the button shows the applications text upper-cased plus the count of
        // connected providers, here +1.
        assertEquals(app.getString(R.string.applications).toUpperCase() + " +1",
                three.<Button>findViewById(R.id.wearables_btn).getText().toString());
    }
}
