package com.obveria.directedactivities;

import static com.obveria.directedactivities.ClubFixture.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.presentation.ui.activities.ActivityDetailsActivity;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupClassesTest {

    private final ClubFixture club = new ClubFixture();

    @Before
    public void start() throws Exception {
        club.start();
    }

    @After
    public void stop() {
        club.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void weekOfTheSelectedClubIsListedPerDayAndATapOpensTheClass() throws Exception {
        AppCompatActivity activity = ClubFixture.host(GroupClassesFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.activities_list);
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("North Club", ((TextView) activity.findViewById(R.id.tvNameCenter)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btn2).performClick();
        await(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Spinning", text(first, R.id.name));
        assertEquals("10:00\n10:45", text(first, R.id.time));
        assertEquals("S1", text(first, R.id.resource_abbreviation));
        assertEquals("Places 2/2", text(first, R.id.places));
        assertEquals("Yoga", text(list.getChildAt(1), R.id.name));

        first.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(ClubFixture.NORTH, details.getIntExtra("club", 0));
        VitaminedActivity chosen = (VitaminedActivity) details.getSerializableExtra("activity");
        assertEquals(ClubFixture.SPINNING, chosen.getId());
        assertEquals(ClubFixture.TOMORROW + "T10:00:00", chosen.getDate() + "T" + chosen.getStartTime());
    }
}
