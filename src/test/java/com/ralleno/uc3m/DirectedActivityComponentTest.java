/*
 * Checks that the directed-activity component lists two bookings and passes row taps and cancel
 * taps to its listener. It runs on a bare Robolectric activity and borrows the layout helper from
 * FeedComponentTest. The listener writes each call as a kind plus a booking id into a list, so one
 * assertion checks which calls came, with which booking and in what order.
 */
package com.ralleno.uc3m;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.BookedHome;
import com.ralleno.feed.R;
import com.ralleno.uc3m.directedactivities.DirectedActivityComponent;
import com.ralleno.uc3m.directedactivities.DirectedActivityComponentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectedActivityComponentTest {

    @Test
    public void bookedClassesAreListedAndTheirTapsAndCancelsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookedHome yoga = new BookedHome(7, "2026-03-05T18:30:00", 3, "Centro", "Yoga", false);
        BookedHome pilates = new BookedHome(8, "2026-03-06T09:00:00", 3, "Centro", "Pilates", false);
        List<String> events = new ArrayList<>();
        DirectedActivityComponent component = new DirectedActivityComponent(activity);
        component.setListener(new DirectedActivityComponentListener() {
            @Override public void onCancelClick(BookedHome b) { events.add("cancel " + b.getId()); }
            @Override public void onClick(BookedHome b) { events.add("open " + b.getId()); }
        });
        component.refresh(List.of(yoga, pilates));
        // Without this explicit measure, layout and looper drain the RecyclerView would have no
        // child rows to read or click.
        FeedComponentTest.layOut(activity, component);

        RecyclerView list = component.findViewById(R.id.rv);
        View first = list.getChildAt(0);
        assertEquals(2, list.getChildCount());
        // Title, place and date are joined with spaces so one assertion covers all three. The date
        // line shows that the component turns the ISO timestamp into weekday, day, short month and
        // 24-hour time.
        assertEquals("Yoga Centro Thu 5 Mar, 18:30", ((TextView) first.findViewById(R.id.tvTitle)).getText() + " "
                + ((TextView) first.findViewById(R.id.tvStudy)).getText() + " " + ((TextView) first.findViewById(R.id.tvDate)).getText());
        first.performClick();
        // The cancel tap is on the second row, so it must report booking 8 and not 7; a mix-up of
        // positions would fail the check below.
        list.getChildAt(1).findViewById(R.id.btnCancel).performClick();
        assertEquals(List.of("open 7", "cancel 8"), events);
    }
}
