/*
 * Walks the virtual trainer screens with a local profile whose goal is 12, a define objective
 * holding that id, and a server library of four exercises. The form test picks home, feeling well
 * and 20 minutes. It then follows the generated session through the guided cards, an exercise
 * swap, the list view and back, finishing, the rating sent to the server, the calories dialog and
 * sharing. The other tests host VirtualPtTrainGuiAFragment directly with exercises parsed from
 * JSON, to check a circuit's series paging, a card's set and rest timer, and the info legend in
 * the action bar.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.MainThreadWait;
import com.obveria.workouts.presentation.ui.fragments.CircuitExerciseFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtValorationFragment;
import com.ralleno.coredata.data.models.AppProperty;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Objectives;
import com.ralleno.coredata.data.models.Profile;
import com.ralleno.coredata.data.models.SubObjective;
import com.ralleno.coredata.data.models.Summary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.WorkoutsEndpoints;

/** The dashboard's virtual route: the trainer's form, its guided session, the list, and the rating. */
@RunWith(RobolectricTestRunner.class)
public class VirtualTrainerScreensTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    private WorkoutsEndpoints.Data data;

    @Before
    public void signIn() throws Exception {
        State state = WorkoutsScreens.signIn(server, app);
        // Goal 12 matches the define sub-objective saved next, whose name appears later on the
        // shared card.
        new ProfileRepositoryImp(app).saveProfile(new Profile("Ana", null, "ana@example.com", null, null, null, 0.0, 70f, 12));
        Objectives objectives = new Objectives();
        objectives.setDefineObjective(new Objective(2, "Define", "define", new ArrayList<>(List.of(new SubObjective(12, "Tone up")))));
        new ObjectivesRepositoryImp(app).save(objectives);
        // Picasso.get() relies on PicassoProvider having been created, which Robolectric does not
        // do by itself.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        new PropertiesRepositoryImp(app).setProperties(List.of(new AppProperty("vimeoDefaultToken", "vimeo-token", null)));
        data = WorkoutsEndpoints.data(state);
        // The library the session is built from. The picks and the swap below depend on this order
        // and on which exercises list places.
        data.exerciseLibrary = WorkoutsInteractorsTest.json("{exercises: [{id: 1, name: 'Squat', places: [0], videoProvider: 'youtube', videoCode: 'yt-1'},"
                + "{id: 2, name: 'Lunge', videoProvider: 'vimeo', videoCode: '555'}, {id: 3, name: 'Plank', places: [1], videoProvider: 'youtube', videoCode: 'yt-3'},"
                + "{id: 4, name: 'Crunch', videoProvider: 'youtube', videoCode: 'yt-4'}]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the name shown on the card at an adapter position. The card must already be laid
     * out, or findViewHolderForAdapterPosition returns null.
     */
    private static String cardName(RecyclerView cards, int position) {
        return ((TextView) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_nombre_ejercicio)).getText().toString();
    }

    @Test
    public void formMakesASessionGuidedCardByCardWithASwitchAndARating() {
        AppCompatActivity activity = WorkoutsScreens.host(VirtualPtFragment.newInstance());
        View form = activity.findViewById(R.id.fragment);
        // The form shows the place, feeling and duration options before anything is chosen.
        assertTrue(WorkoutsScreens.texts(form).containsAll(List.of("Gym", "Home", "Outside", "Well", "20'", "Train")));
        activity.findViewById(R.id.home_opt).performClick();
        activity.findViewById(R.id.lnWell).performClick();
        activity.findViewById(R.id.twenty_mins_duration).performClick();
        activity.findViewById(R.id.btn_entrenar).performClick();

        // Home, 20 minutes: two exercises fit for home, with a set more for feeling well.
        MainThreadWait.until(() -> WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);
        WorkoutsScreens.layout(activity);
        assertEquals("20 min", activity.<TextView>findViewById(R.id.tvTiempo).getText().toString());
        assertEquals("2 exercises", activity.<TextView>findViewById(R.id.tvNumeroEjercicios).getText().toString());
        RecyclerView cards = activity.findViewById(R.id.rvEjercicio);
        assertEquals("Lunge", cardName(cards, 0));

        // Switching the card's exercise brings the library's next one the session lacks.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_alternativo).performClick();
        // The swap is handled asynchronously, so the test polls until the first card's name
        // changes.
        MainThreadWait.until(() -> cardName(cards, 0).equals("Crunch"));

        // The list view of the same session, and back to the cards.
        activity.findViewById(R.id.btn_guia).performClick();
        // btn_guia switches between the card view and the list view of the same session.
        assertTrue(WorkoutsScreens.shown(activity) instanceof VirtualPtTrainFragment);
        WorkoutsScreens.layout(activity);
        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.rvEjercicio)).containsAll(List.of("Crunch", "Plank")));
        activity.findViewById(R.id.btn_guia).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);

        // The last card finishes; the rating sends the preselected like and hardness.
        WorkoutsScreens.layout(activity);
        RecyclerView again = activity.findViewById(R.id.rvEjercicio);
        // Scrolling to the second and last card lays it out, so its finish button is the one found
        // by id.
        again.scrollToPosition(1);
        WorkoutsScreens.layout(activity);
        activity.findViewById(R.id.btn_finalizar).performClick();
        // Confirming the finish dialog opens the rating screen at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_si).performClick();
        Fragment rating = WorkoutsScreens.shown(activity);
        assertTrue(rating instanceof VirtualPtValorationFragment);
        // The button is found through the rating fragment's own view because the card's finish
        // button shares the id btn_finalizar.
        rating.requireView().findViewById(R.id.btn_finalizar).performClick();
        MainThreadWait.until(() -> !data.ratings.isEmpty());
        // Only the prefix of the rating line the server recorded is compared; whatever follows it
        // is not checked.
        assertTrue(data.ratings.get(0).startsWith("ana@example.com 1000 2 1 0 "));
        // The calories dialog appears after the rating is sent, so the wait looks for its kcal
        // field rather than taking whatever dialog is newest.
        MainThreadWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_kcal) != null);
        assertEquals("160 Kcal", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_kcal)).getText().toString());

        // Sharing draws the session's card and hands it to the chooser as a picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        // The share dialog draws the card with the goal's name, the calories and the session
        // length.
        assertTrue(WorkoutsScreens.texts(ShadowDialog.getLatestDialog().findViewById(R.id.card)).containsAll(List.of("Tone up", "160 Kcal", "20 Min")));
        // The chooser is only started after WorkoutsScreens.pass(2) has run.
        WorkoutsScreens.pass(2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent whose type is JPEG.
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void circuitRunsItsSeriesPageByPageThenGoesBack() {
        // One circuit exercise with two series over two exercises: Plank with one instruction, and
        // Crunch with none.
        List<Exercise> exercises = new Gson().fromJson("[{exerciseId: 10, detailId: 100, name: 'Core circuit', series: 2, alternatives: [],"
                + "circuit: [{exerciseId: 3, detailId: 101, name: 'Plank', instructions: [{name: 'reps', text: 'Hold', value: '30', units: 's'}]},"
                + "{exerciseId: 4, detailId: 102, name: 'Crunch', instructions: []}]}]", new TypeToken<List<Exercise>>() { }.getType());
        // Hosts the guided screen directly with the parsed list, without going through the form.
        AppCompatActivity activity = WorkoutsScreens.host(VirtualPtTrainGuiAFragment.newInstance(new Summary("20 min", 1, 0), 1000, 0, exercises, "Core", true, "entrenamiento_virtual"));
        WorkoutsScreens.layout(activity);
        RecyclerView cards = activity.findViewById(R.id.rvEjercicio);
        // Tapping the circuit card's image opens the circuit screen.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_ejercicio).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof CircuitExerciseFragment);
        WorkoutsScreens.layout(activity);
        ViewPager pages = activity.findViewById(R.id.view_pager);
        // Three pages are expected: one for each of the two circuit exercises, plus a closing page
        // at index 2.
        assertEquals(3, pages.getAdapter().getCount());
        // The instruction's text, value and units are joined with spaces after a leading one,
        // giving " Hold 30 s".
        assertTrue(WorkoutsScreens.texts(pages).containsAll(List.of("1/2 series", "Plank", " Hold 30 s")));

        // The closing page offers the next series; continuing starts the circuit again as its second series.
        pages.setCurrentItem(2);
        WorkoutsScreens.layout(activity);
        assertTrue(WorkoutsScreens.texts(pages).containsAll(List.of("2 series", "Continue", "Exit circuit")));
        // Continuing from the closing page of series 1 of 2 returns to page 0 for series 2.
        activity.findViewById(R.id.btn_continuar).performClick();
        WorkoutsScreens.layout(activity);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(WorkoutsScreens.texts(pages).contains("2/2 series"));

        // After the last series the closing page says the circuit is done; continuing leaves it.
        pages.setCurrentItem(2);
        WorkoutsScreens.layout(activity);
        assertTrue(WorkoutsScreens.texts(pages).contains("Core circuit completed"));
        // On the last series the same button leaves the circuit and returns to the guided cards.
        activity.findViewById(R.id.btn_continuar).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);
    }

    @Test
    public void cardTimerCountsEachSetThenItsRestThenTellsToGoOn() {
        // One timed card: two sets of 40 s with 30 s of rest between them.
        List<Exercise> exercises = new Gson().fromJson("[{exerciseId: 1, detailId: 10, name: 'Plank', timer: true, set: 2, duration: 40, rest: 30}]",
                new TypeToken<List<Exercise>>() { }.getType());
        AppCompatActivity activity = WorkoutsScreens.host(VirtualPtTrainGuiAFragment.newInstance(new Summary("5 min", 1, 0), 1000, 0, exercises, "Core", true, "entrenamiento_virtual"));
        WorkoutsScreens.layout(activity);
        View card = ((RecyclerView) activity.findViewById(R.id.rvEjercicio)).findViewHolderForAdapterPosition(0).itemView;
        // Before starting, the clock shows the full 40 s set and the counter shows the first of
        // two sets.
        assertEquals("00:40", ((TextView) card.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("1/2", ((TextView) card.findViewById(R.id.tvSets)).getText().toString());

        card.findViewById(R.id.btnTimer).performClick();
        WorkoutsScreens.pass(15);
        // 15 s into the 40 s set leaves 40 - 15 = 25 s.
        assertEquals("00:25", ((TextView) card.findViewById(R.id.tvTime)).getText().toString());
        WorkoutsScreens.pass(25);
        // After 40 s in total the first set is over: the counter moves to set 2 and the rest label
        // appears.
        assertEquals("2/2", ((TextView) card.findViewById(R.id.tvSets)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_timer_rest).getVisibility());
        WorkoutsScreens.pass(11);
        // Eleven seconds into the 30 s rest, the clock is expected to show 00:20.
        assertEquals("00:20", ((TextView) card.findViewById(R.id.tvTime)).getText().toString());
        // The rest over, the second set runs, and its end says to go on.
        WorkoutsScreens.pass(21 + 41);
        // 21 s outlasts the 00:20 left of the rest by one second, and 41 s outlasts the second 40
        // s set by one, so the label must then ask to go on, in upper case.
        assertEquals(app.getString(R.string.continue_next_exercise).toUpperCase(), ((TextView) card.findViewById(R.id.tv_timer_rest)).getText().toString());
    }

    @Test
    public void infoActionShowsTheLegendOfTheSessionsMarks() {
        // A single plain exercise, since only the menu is under test here.
        List<Exercise> exercises = new Gson().fromJson("[{exerciseId: 1, detailId: 10, name: 'Plank'}]", new TypeToken<List<Exercise>>() { }.getType());
        AppCompatActivity activity = WorkoutsScreens.host(VirtualPtTrainGuiAFragment.newInstance(new Summary("5 min", 1, 0), 1000, 0, exercises, "Core", true, "entrenamiento_virtual"));
        // A host with an action bar, where the session's actions show.
        androidx.appcompat.widget.Toolbar bar = new androidx.appcompat.widget.Toolbar(activity);
        ((android.view.ViewGroup) activity.findViewById(R.id.fragment)).addView(bar, 0);
        // The plain host has no action bar, so a toolbar is inserted and made the support action
        // bar before the menu is rebuilt.
        activity.setSupportActionBar(bar);
        activity.invalidateOptionsMenu();
        // Idling lets the menu rebuild run, so the items exist before they are looked up.
        WorkoutsScreens.idle();

        // The info item carries a TextView as its action view, and that view is clicked directly.
        View info = bar.getMenu().findItem(R.id.action_info).getActionView();
        assertEquals("Information", ((TextView) info).getText().toString());
        info.performClick();
        assertTrue(WorkoutsScreens.texts(ShadowDialog.getLatestDialog().findViewById(R.id.ln_content)).containsAll(List.of("Series", "Rest", "Weight")));
    }
}
