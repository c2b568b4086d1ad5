/*
 * Robolectric tests that drive the home-class screens against a local server seeded per test: the
 * channel menu, a channel's video list with paging and search, the player, and the embedded live
 * page. start() starts the server and registers Picasso's provider. It also takes the Vimeo
 * endpoint data from the server state and stores one token both there and in the app properties,
 * so the app's requests carry a token the server holds. Tests seed videos with add() and build an
 * activity from an Intent. They poll with await() until background loads reach the UI, then assert
 * on views, started intents, dialogs or what the repository stored.
 */
package com.obveria.homeclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.homeclass.domain.repository.impl.VimeoLibraryRepositoryImp;
import com.obveria.homeclass.presentation.ui.activities.ChannelMenuActivity;
import com.obveria.homeclass.presentation.ui.activities.VimeoActivity;
import com.obveria.homeclass.presentation.ui.activities.VimeoPlayerActivity;
import com.obveria.homeclass.presentation.ui.activities.WebViewActivity;
import com.obveria.homeclass.presentation.ui.customs.VideoDialog;
import com.ralleno.coredata.data.models.AppProperty;
import com.ralleno.coredata.data.models.VimeoVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.VimeoEndpoints;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeClassTest {

    /**
     * Built from the service URL so the app under test sends its requests here; JUnit makes a new
     * test-class instance per test method, so each test gets its own server.
     */
    private final StandInServer server = StandInServer.fromServiceUrl();
    /**
     * Endpoint state shared with the running server; each test seeds it before building the
     * activity it checks.
     */
    private VimeoEndpoints.Data vimeo;

    @Before
    public void start() throws Exception {
        server.start();
        // The provider Picasso's manifest registers, which gives Picasso.get() its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        vimeo = VimeoEndpoints.data(server.state());
        // The same value is saved as the vimeoToken app property just below, so the token the app
        // sends matches one the server holds.
        vimeo.tokens.add("vimeo-token");
        new PropertiesRepositoryImp(RuntimeEnvironment.getApplication())
                .setProperties(List.of(new AppProperty("vimeoToken", "vimeo-token", null)));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Registers a video with the server and sets its duration. A null album leaves the video out
     * of every album, which is how the live-class entries are added. Albums are created on first
     * use and ids are appended in call order, so three calls for "77" give v1, v2, v3.
     */
    private VimeoEndpoints.Video add(String album, String id, String name, int duration) {
        VimeoEndpoints.Video video = vimeo.addVideo(id, name);
        video.duration = duration;
        if (album != null) vimeo.albums.computeIfAbsent(album, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(id);
        return video;
    }

    /**
     * Polls up to 500 rounds. Each round advances the paused main looper by 10 ms and sleeps 10 ms
     * of real time, so work on other threads can finish and post back. That is about 5 s at worst.
     * The condition is checked once more after the loop, so a change made in the last round still
     * passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Id 77 is the album key the tests seed through add(), and a later test expects it back as the
     * last album loaded; only the subtitle differs between callers.
     */
    private static Intent channelIntent(Class<?> activity, String subtitle) {
        Channel channel = new Channel();
        channel.setId(77);
        channel.setSubtitle(subtitle);
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("channel", channel).putExtra("title", "Home classes");
    }

    /**
     * Expects two channels in the menu, and a tap on the second row's card should start
     * VimeoActivity carrying that channel's id. The holder is created and bound by hand, so no
     * layout pass is needed before the click.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void menuListsEveryBundledChannelAndOpensTheOneTapped() {
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvChannels);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();

        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.cvChannel).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VimeoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9350188, ((Channel) opened.getSerializableExtra("channel")).getId());
    }

    /**
     * With two videos per page, the three album videos need two pages (2 + 1), so an item count of
     * 4 (3 plus one live class) shows both pages were read. Only l1 is marked streaming, and the
     * stored list expects l1 first with l2 absent.
     */
    @Test
    public void channelPagesThroughItsShowcaseThenPutsRunningLiveClassesFirst() throws Exception {
        vimeo.perPage = 2;
        for (int i = 1; i <= 3; i++) add("77", "v" + i, "Pilates " + i, 600);
        VimeoEndpoints.Video live = add(null, "l1", "Free live HIIT", 0);
        live.streaming = true;
        // Not streaming, so the expected stored list leaves it out.
        add(null, "l2", "Free live yoga (next week)", 0);

        VimeoActivity activity = Robolectric.buildActivity(VimeoActivity.class, channelIntent(VimeoActivity.class, "VivaOnline")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVimeoVideos);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // A new repository reads what the activity saved; the album remembered as last loaded is
        // expected to be the channel id from the intent.
        List<VimeoVideo> stored = new VimeoLibraryRepositoryImp(activity).getVimeoVideos();
        assertEquals(List.of("/videos/l1", "/videos/v1", "/videos/v2", "/videos/v3"), stored.stream().map(VimeoVideo::getUri).toList());
        assertEquals(77, new VimeoLibraryRepositoryImp(activity).getLastAlbumLoad());
    }

    @Test
    public void aChannelWithoutVideosSaysSo() throws Exception {
        // An album that exists but is empty, so the listing returns no videos; the test then waits
        // for the not-found text to show.
        vimeo.albums.put("77", new java.util.concurrent.CopyOnWriteArrayList<>());
        VimeoActivity activity = Robolectric.buildActivity(VimeoActivity.class, channelIntent(VimeoActivity.class, "yoga")).setup().get();

        await(() -> activity.findViewById(R.id.tvNotFoundVideos).getVisibility() == View.VISIBLE);
    }

    /**
     * The first video's name begins with "Free"; a tap on it is expected to open the player with
     * that video, while a tap on the second is expected to show a VideoDialog.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aTapPlaysAFreeVideoAndOffersThePremiumDialogForAnyOther() throws Exception {
        add("77", "v1", "Free Pilates", 600);
        add("77", "v2", "Yoga", 600);
        VimeoActivity activity = Robolectric.buildActivity(VimeoActivity.class, channelIntent(VimeoActivity.class, "yoga")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVimeoVideos);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder is reused: rebinding it to position 1 before the second click makes the same
        // view act for the other video.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);

        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VimeoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/videos/v1", ((VimeoVideo) opened.getSerializableExtra("video")).getUri());
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoDialog);
    }

    /**
     * Worked cases: "yoga f" should find "Yóga Flow" only if accents and case are ignored. "absb"
     * should find the tag "Abs Burn" only if spaces are dropped. "zumba" matches nothing, so the
     * empty state shows and the list hides.
     */
    @Test
    public void searchMatchesNameOrFirstTagIgnoringAccentsCaseAndSpaces() throws Exception {
        add("77", "v1", "Yóga Flow", 600);
        add("77", "v2", "Core", 600).tags.add("Abs Burn");
        add("77", "v3", "Cardio", 600);
        VimeoActivity activity = Robolectric.buildActivity(VimeoActivity.class, channelIntent(VimeoActivity.class, "yoga")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVimeoVideos);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        EditText search = activity.findViewById(com.obveria.share.R.id.etSearch);
        search.setText("yoga f");
        await(() -> list.getAdapter().getItemCount() == 1);
        search.setText("absb");
        await(() -> list.getAdapter().getItemCount() == 1);
        search.setText("zumba");
        // There is no item-count change to wait for here, so the looper is advanced a fixed 200 ms
        // to let the filter run before the empty state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNotFoundVideos).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Two streams are put in insertion order; the player is expected to use the 720p one, the last
     * added.
     */
    @Test
    public void playerPlaysTheLastStreamOfThePlayerConfig() throws Exception {
        VimeoEndpoints.Video video = add("77", "555", "Pilates", 600);
        video.streams.put("360p", "https://cdn.example/555-360.mp4");
        video.streams.put("720p", "https://cdn.example/555-720.mp4");
        // The URI's id matches the video seeded above; the extra is built directly rather than
        // coming from a list tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VimeoPlayerActivity.class)
                .putExtra("video", new VimeoVideo("/videos/555", "Pilates", null, "600", List.of(), null, List.of(), true, false));

        VimeoPlayerActivity activity = Robolectric.buildActivity(VimeoPlayerActivity.class, intent).setup().get();
        VimeoVideoView player = activity.findViewById(R.id.vimeoVideoView);
        // Waits until the shadow VideoView has recorded a URI before reading it.
        await(() -> shadowOf(player).getVideoURIString() != null);

        assertEquals("https://cdn.example/555-720.mp4", shadowOf(player).getVideoURIString());
    }

    /**
     * The URL extra is a bare video id; the page loaded through loadDataWithBaseURL is expected to
     * embed the player address for that id with autoplay on.
     */
    @Test
    public void liveClassIdIsPlayedThroughTheEmbeddedPlayerPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", "424242");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("https://player.vimeo.com/video/424242?autoplay=1"));
    }
}
