/*
 * Covers the exercise library screen: loading and listing exercises, text search, tag filtering
 * through FilterActivityDialog, and opening the YouTube or Vimeo player for a tapped row. The
 * setup signs in through WorkoutsScreens and gives the server a library of two tag categories,
 * three tags and three exercises. Each test then hosts ListExercisesFragment and waits on the main
 * thread with MainThreadWait. Other tests cover the cached library shown when the server is down,
 * and the filter dialog after the system rebuilds its activity.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.MainThreadWait;
import com.obveria.workouts.presentation.ui.activities.VimeoExerciseActivity;
import com.obveria.workouts.presentation.ui.activities.YoutubeExerciseActivity;
import com.obveria.workouts.presentation.ui.fragments.FilterActivityDialog;
import com.obveria.workouts.presentation.ui.fragments.ListExercisesFragment;
import com.ralleno.coredata.data.models.AppProperty;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.VimeoEndpoints;
import standin.server.WorkoutsEndpoints;

/** The dashboard's library route: the exercise library, its search and tag filters, and its players. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryScreensTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // WorkoutsScreens.signIn returns the server state, which the library is then written into.
        State state = WorkoutsScreens.signIn(server, app);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Exercise 1 is tagged Legs and Home, exercise 2 Core, and exercise 3 Core and Home. The
        // filter check below relies on this.
        WorkoutsEndpoints.data(state).exerciseLibrary = WorkoutsInteractorsTest.json("{tagsCategories: [{id: 1, name: 'Muscle'}, {id: 2, name: 'Place'}],"
                + "tags: [{id: 10, category: 'Muscle', name: 'Legs'}, {id: 11, category: 'Muscle', name: 'Core'}, {id: 20, category: 'Place', name: 'Home'}],"
                + "exercises: [{id: 1, name: 'Sentadilla búlgara', tags: [10, 20], videoProvider: 'vimeo', videoCode: '555'},"
                + "{id: 2, name: 'Plank', tags: [11], videoProvider: 'youtube', videoCode: 'yt-plank'},"
                + "{id: 3, name: 'Crunch', tags: [11, 20], videoProvider: 'youtube', videoCode: 'yt-crunch'}]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads each row from the adapter's getView instead of from laid-out children, so rows that
     * are not on screen are still counted. The first text of a row is its exercise name.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(WorkoutsScreens.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    @Test
    public void libraryIsSearchedFilteredByTagsAndATapPlaysTheExercise() {
        AppCompatActivity activity = WorkoutsScreens.host(ListExercisesFragment.newInstance());
        ListView list = activity.findViewById(R.id.lv_listado_ejercicios);
        // All three exercises must be in the adapter. The names are then shown in upper case and
        // in server order.
        MainThreadWait.until(() -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("SENTADILLA BÚLGARA", "PLANK", "CRUNCH"), rows(list));

        // Search ignores case, accents and spaces.
        activity.<EditText>findViewById(com.obveria.share.R.id.etSearch).setText("SentadillaBulgara");
        // Search results are checked after one pass of WorkoutsScreens.pass.
        WorkoutsScreens.pass(1);
        // The query "SentadillaBulgara" matches "Sentadilla búlgara" even though case, accent and
        // space all differ.
        assertEquals(List.of("SENTADILLA BÚLGARA"), rows(list));
        activity.<EditText>findViewById(com.obveria.share.R.id.etSearch).setText("zumba");
        WorkoutsScreens.pass(1);
        // A query that matches no exercise shows the not-found message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNotFoundVideos).getVisibility());
        // Clearing the search brings back the full list before filtering starts.
        activity.<EditText>findViewById(com.obveria.share.R.id.etSearch).setText("");
        WorkoutsScreens.pass(1);

        // Filters: Core, at Home.
        activity.findViewById(R.id.btn_filter).performClick();
        WorkoutsScreens.idle();
        FilterActivityDialog dialog = (FilterActivityDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView tags = dialog.requireView().findViewById(R.id.rvFilters);
        // Lays out the dialog's window so the RecyclerView creates its child views and getChildAt
        // can reach them.
        WorkoutsScreens.layout(dialog.requireDialog().getWindow().getDecorView());
        // Each category comes before its own tags in one flat list: Muscle, then Legs and Core,
        // then Place, then Home.
        assertEquals(List.of("Muscle", "Legs", "Core", "Place", "Home"), WorkoutsScreens.texts(tags));
        // Index 2 is Core and index 4 is Home.
        tags.getChildAt(2).performClick();
        tags.getChildAt(4).performClick();
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        WorkoutsScreens.idle();
        // The chosen tags are joined with " / " in list order.
        assertEquals("Core / Home", activity.<android.widget.TextView>findViewById(R.id.tvFilters).getText().toString());
        // An exercise must carry every chosen tag. Only Crunch has both Core and Home, while Plank
        // lacks Home and Sentadilla búlgara lacks Core.
        assertEquals(List.of("CRUNCH"), rows(list));

        // Clearing the filters restores all three exercises.
        activity.findViewById(R.id.tvDeleteFilters).performClick();
        WorkoutsScreens.idle();
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is Plank, a YouTube exercise. Its video code is passed in the "ejercicio" extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeExerciseActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("yt-plank", youtube.getStringExtra("ejercicio"));
        // Row 0 is the Vimeo exercise, with video code 555.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent vimeo = shadowOf(activity).getNextStartedActivity();
        assertEquals(VimeoExerciseActivity.class.getName(), vimeo.getComponent().getClassName());

        // The Vimeo player plays the video's 360p stream, read from its player config.
        VimeoEndpoints.Video video = VimeoEndpoints.data(server.state()).addVideo("555", "Bulgarian squat");
        video.streams.put("720p", "https://cdn.example/555-720.mp4");
        video.streams.put("360p", "https://cdn.example/555-360.mp4");
        new PropertiesRepositoryImp(app).setProperties(List.of(new AppProperty("vimeoDefaultToken", "vimeo-token", null)));
        // Builds the player from the intent the list started, so it gets the same extras as the
        // library tap.
        VimeoExerciseActivity player = Robolectric.buildActivity(VimeoExerciseActivity.class, vimeo).setup().get();
        VimeoVideoView videoView = player.findViewById(R.id.vimeoVideoView);
        MainThreadWait.until(() -> shadowOf(videoView).getVideoURIString() != null);
        // The 360p stream is chosen even though the 720p stream was added first.
        assertEquals("https://cdn.example/555-360.mp4", shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void withTheServerDownTheLastLibraryShownStillLists() {
        AppCompatActivity first = WorkoutsScreens.host(ListExercisesFragment.newInstance());
        // The first screen's load must finish while the server is up, so the library is stored
        // before the server stops.
        MainThreadWait.until(() -> ((ListView) first.findViewById(R.id.lv_listado_ejercicios)).getAdapter().getCount() == 3);
        server.stop();

        AppCompatActivity activity = WorkoutsScreens.host(ListExercisesFragment.newInstance());
        ListView list = activity.findViewById(R.id.lv_listado_ejercicios);
        // Once the failed request hides the progress bar, the library loaded by the first screen
        // must still be listed in the same order.
        MainThreadWait.until(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(List.of("SENTADILLA BÚLGARA", "PLANK", "CRUNCH"), rows(list));
    }

    @Test
    public void theFilterDialogTheSystemRebuildsClosesInsteadOfCrashing() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // An empty tag list and a no-op callback are enough, because this test only checks what
        // happens to the dialog after recreation.
        new FilterActivityDialog(tags -> { }, List.of()).show(host.get().getSupportFragmentManager(), "dialog");
        WorkoutsScreens.idle();
        host.recreate();
        WorkoutsScreens.idle();
        // After recreation no fragment is left under the "dialog" tag. The rebuilt dialog has been
        // dismissed rather than shown without its callback and tags.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
