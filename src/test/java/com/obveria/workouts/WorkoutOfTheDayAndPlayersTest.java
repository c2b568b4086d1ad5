/*
 * Checks three workout screens after signing in against this test's StandInServer. The library
 * fragment puts the workout dated today in its header and earlier ones in its list, and its header
 * opens the guided trainer fragment. The exercise preview shows a catalogue exercise's title and
 * cues. The YouTube exercise screen asks its player to load the given video at the given second
 * once the network and the player's bridge report ready.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.MainThreadWait;
import com.obveria.share.Utils;
import com.obveria.workouts.domain.repository.impl.WorkoutRunRepositoryImp;
import com.obveria.workouts.presentation.ui.activities.WorkoutExcisePreviewActivity;
import com.obveria.workouts.presentation.ui.activities.YoutubeExerciseActivity;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutsLibraryFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.ralleno.coredata.data.models.AppProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;
import standin.server.WorkoutsEndpoints;

/** The dashboard's training of the day, and the exercise players (catalogue preview, YouTube). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutOfTheDayAndPlayersTest {

    /**
     * JUnit builds a new instance per test, so every test gets a fresh server, stopped in stop().
     */
    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        WorkoutsScreens.signIn(server, app);
        // Robolectric attaches Picasso's provider so Picasso has a context in screens that load
        // images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Seeds the properties repository with a vimeoDefaultToken entry before any screen is
        // built.
        new PropertiesRepositoryImp(app).setProperties(List.of(new AppProperty("vimeoDefaultToken", "vimeo-token", null)));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree, returning the first WebView met or null; the player's
     * WebView may sit anywhere under youtube_view.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void todaysWorkoutHeadsTheListAndOpensGuided() {
        WorkoutsEndpoints.Data data = WorkoutsEndpoints.data(server.state());
        // Library entries go into the server's data before the fragment is hosted, so its first
        // fetch sees both.
        data.library.add(WorkoutsInteractorsTest.json("{id: 1, name: 'Monday HIIT', date: '2020-01-06', summary: {duration: '20 min', exercises: 1}, exercises: [{exerciseId: 1, detailId: 10, name: 'Burpee'}]}"));
        data.library.add(WorkoutsInteractorsTest.json("{id: 2, name: 'Full body', date: '" + Utils.getCurrentDate() + "', summary: {duration: '30 min', exercises: 1}, exercises: [{exerciseId: 2, detailId: 20, name: 'Squat'}]}"));
        AppCompatActivity activity = WorkoutsScreens.host(WorkoutsLibraryFragment.newInstance());
        RecyclerView earlier = activity.findViewById(R.id.rvLibrary);
        // Only the 2020 entry belongs in the earlier list, so one row means the list has loaded;
        // each poll lays the activity out again so rows get bound.
        MainThreadWait.until(() -> { WorkoutsScreens.layout(activity); return earlier.getChildCount() == 1; });
        assertEquals("Full body", activity.<TextView>findViewById(R.id.tvName).getText().toString());
        assertTrue(WorkoutsScreens.texts(earlier).contains("Monday HIIT"));

        // The header click swaps in the guided fragment, which lists today's workout's exercise.
        activity.findViewById(R.id.lnHeader).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);
        WorkoutsScreens.layout(activity);
        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.rvEjercicio)).contains("Squat"));
    }

    @Test
    public void catalogueExercisePreviewShowsItsTitleAndCues() {
        // Exercise 102 comes from the local catalogue and is passed whole as the exercise extra;
        // its title shows in upper case.
        Intent intent = new Intent(app, WorkoutExcisePreviewActivity.class)
                .putExtra("exercise", new WorkoutRunRepositoryImp(app).getExercises(List.of(102)).get(0));
        WorkoutExcisePreviewActivity activity = Robolectric.buildActivity(WorkoutExcisePreviewActivity.class, intent).setup().get();
        assertEquals("SQUAT", activity.<TextView>findViewById(R.id.tv_Exer_Preview_title).getText().toString());
        assertTrue(activity.<TextView>findViewById(R.id.tv_Exer_Preview_cues).getText().toString().contains("Weight on the heels"));
    }

    @Test
    public void youtubeExercisePlaysItsVideoOnceThePlayerIsReady() {
        // The video id and a float start second go in as extras; 12f appears as 12.0 in the script
        // checked below.
        Intent intent = new Intent(app, YoutubeExerciseActivity.class).putExtra("ejercicio", "yt-plank").putExtra("segundos", 12f);
        YoutubeExerciseActivity activity = Robolectric.buildActivity(YoutubeExerciseActivity.class, intent).setup().get();
        // The player loads once the device tells it the network is up.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Fires onAvailable on every network callback the activity registered during setup, as if
        // the network had just come up.
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(connectivity.getActiveNetwork());
        WorkoutsScreens.idle();
        WebView player = webView(activity.findViewById(R.id.youtube_view));
        // The library registers this bridge as a JavaScript interface on the WebView; calling it
        // plays the page's part, first the iframe API and then the player ready, idling after each
        // so posted work runs.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        WorkoutsScreens.idle();
        bridge.sendReady();
        WorkoutsScreens.idle();
        // The load command may reach the WebView through evaluateJavascript or a loaded URL, so
        // whichever the shadow recorded is checked, and the script doubles as the failure message.
        String script = shadowOf(player).getLastEvaluatedJavascript() != null ? shadowOf(player).getLastEvaluatedJavascript() : shadowOf(player).getLastLoadedUrl();
        assertTrue(script, script.contains("loadVideo('yt-plank',12.0)"));
    }
}
