/*
 * Tests the feed carousel component under Robolectric. Each test builds a FeedComponent on a bare
 * activity, passes adverts to setFeeds, and lays it out at a fixed size with the main looper
 * drained so the carousel pages exist. Pages are then found by their title text and checked. The
 * tests cover news cards with and without a date and link, a card with an empty picture address,
 * the welcome card's QR action and the carousel's timed advance. Picasso's provider is registered
 * before each test because the cards load pictures through Picasso.get().
 */
package com.ralleno.uc3m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.ralleno.feed.R;
import com.ralleno.uc3m.feed_component.FeedComponent;
import com.ralleno.uc3m.feed_component.model.Advert;
import com.ralleno.uc3m.feed_component.model.Feed;
import com.ralleno.uc3m.feed_component.model.Welcome;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedComponentTest {

    /**
     * Used both as a feed's link and as the data expected in the view intent that clicking the
     * card starts.
     */
    private static final String OPEN_DAY = "https://www.fitness.example/open-day";

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and its
     * own list of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startPicasso() {
        // The provider Picasso's manifest registers, which gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The component on screen, laid out, showing the adverts. */
    static <T extends View> T layOut(Activity activity, T view) {
        // The view is attached before measuring. The exact 1080 by 600 measure and layout give it
        // a non-zero size, so the pager and list create child views. Idling the main looper then
        // runs posted work such as adapter updates.
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private FeedComponent show(List<Advert> adverts) {
        FeedComponent feed = new FeedComponent(activity);
        feed.setFeeds(adverts);
        return layOut(activity, feed);
    }

    /** The carousel page whose title view (tvNew or tvTitle) reads title. */
    private static View page(FeedComponent feed, int titleId, String title) {
        // Only child views the carousel has created are scanned, and the first match is returned.
        // If no page matches, the AssertionError names the missing title.
        ViewGroup carousel = feed.findViewById(R.id.carouselView);
        for (int i = 0; i < carousel.getChildCount(); i++) {
            TextView text = carousel.getChildAt(i).findViewById(titleId);
            if (text != null && title.contentEquals(text.getText())) return carousel.getChildAt(i);
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void newsCardsShowTheirFeedAndOnlyOneWithALinkOpensIt() {
        FeedComponent feed = show(List.of(
                new Feed(1, "2026-03-05 18:30:00", null, "Open day", OPEN_DAY, null, "es", "event", false, true, null),
                new Feed(2, null, null, "Yoga week", null, null, "es", "news", false, true, null)));

        View openDay = page(feed, R.id.tvNew, "Open day");
        assertEquals(View.VISIBLE, openDay.findViewById(R.id.lnDate).getVisibility());
        // The feed's timestamp is split across two views, day/month/year in one and hour:minute in
        // the other; the test joins them with a space.
        assertEquals("05/03/2026 18:30", ((TextView) openDay.findViewById(R.id.tvInitDate)).getText() + " "
                + ((TextView) openDay.findViewById(R.id.tvInitHour)).getText());
        assertEquals(View.VISIBLE, openDay.findViewById(R.id.tvKnowMore).getVisibility());
        openDay.performClick();
        // Robolectric records started activities, and getNextStartedActivity removes the one it
        // returns. This lets the later assertNull show that the linkless card started nothing.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(OPEN_DAY, opened.getDataString());

        View yoga = page(feed, R.id.tvNew, "Yoga week");
        assertEquals(View.GONE, yoga.findViewById(R.id.lnDate).getVisibility());
        assertEquals(View.GONE, yoga.findViewById(R.id.tvKnowMore).getVisibility());
        yoga.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With two adverts the dots indicator is visible. The welcome test checks the
        // single-advert case.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.dotsView).getVisibility());
    }

    @Test
    public void aCardWithAnEmptyPictureAddressStillShows() {
        // The picture field is an empty string rather than null. The test checks only that the
        // page is still built and visible.
        FeedComponent feed = show(List.of(new Feed(3, null, null, "Spinning", null, "", "es", "news", false, true, null)));
        assertEquals(View.VISIBLE, page(feed, R.id.tvNew, "Spinning").getVisibility());
    }

    @Test
    public void theWelcomeCardGreetsAndItsQrActionReachesTheListener() {
        // A one-element array lets the lambda count clicks, because a captured local variable must
        // be effectively final.
        int[] qrClicks = {0};
        FeedComponent feed = show(List.of(new Welcome("Hello Ana", null, null, "My QR", false, "premium")));
        // The listener is set after layout, yet the click below must reach it, so the test needs
        // the QR action to use whatever listener is current when it is clicked.
        feed.setListener(() -> qrClicks[0]++);

        View welcome = page(feed, R.id.tvTitle, "Hello Ana");
        TextView qr = welcome.findViewById(R.id.ctQr);
        assertEquals("My QR", qr.getText().toString());
        qr.performClick();
        assertEquals(1, qrClicks[0]);
        // A single advert has no dots; a member without a QR module gets no QR action.
        assertEquals(View.GONE, feed.findViewById(R.id.dotsView).getVisibility());
        // This welcome has null in the QR label field, and the page must be laid out again before
        // it can be inspected.
        feed.setFeeds(List.of(new Welcome("Hello Ana", null, null, null, false, null)));
        layOut(activity, feed);
        assertEquals(View.GONE, page(feed, R.id.tvTitle, "Hello Ana").findViewById(R.id.ctQr).getVisibility());
    }

    @Test
    public void theCarouselMovesOnePageEveryFiveSecondsWhileShown() {
        // Two default feeds give the carousel more than one page, so it has somewhere to advance
        // to.
        FeedComponent feed = show(List.of(new Feed(), new Feed()));
        LoopingViewPager carousel = feed.findViewById(R.id.carouselView);
        int first = carousel.getCurrentItem();

        // At 4900 ms the page has not moved. The next 100 ms reaches 5000 ms and must advance
        // exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(first, carousel.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(first + 1, carousel.getCurrentItem());

        // Hiding the carousel and idling for 15 s, three full intervals, must leave the page
        // unchanged, so the timer advances only while the carousel is visible.
        carousel.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(first + 1, carousel.getCurrentItem());
    }
}
