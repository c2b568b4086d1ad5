/*
 * Robolectric tests of the group-class timetable and its club pickers. One test lists the selected
 * club's classes for a day and checks that a tap opens the details screen with that class. Another
 * picks the other club through the tree dialog's search and checks that the selection is stored
 * and its week loaded. A third rebuilds the host while both club dialogs are open and expects them
 * gone. The last checks a DaySelector's label.
 */
package com.obveria.directedactivities;

import static com.obveria.directedactivities.ClubFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.presentation.ui.activities.ActivityDetailsActivity;
import com.obveria.directedactivities.presentation.ui.customs.DaySelector;
import com.obveria.directedactivities.presentation.ui.dialog.SelectorClubDialogFragment;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;
import com.ralleno.coredata.data.models.CenterNode;
import com.ralleno.coredata.data.models.NodeType;
import com.ralleno.coredata.data.storage.CenterStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import kotlin.Unit;

import standin.server.DirectedActivitiesEndpoints.GroupClass;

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

    /**
     * Reads a TextView's text inside one row, looked up by view id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void weekOfTheSelectedClubIsListedPerDayAndATapOpensTheClass() throws Exception {
        AppCompatActivity activity = ClubFixture.host(GroupClassesFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.activities_list);
        // The list turning visible marks the end of the first load.
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("North Club", ((TextView) activity.findViewById(R.id.tvNameCenter)).getText().toString());
        // The day shown first lists nothing; pressing btn2 then brings up both NORTH classes dated
        // TOMORROW.
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btn2).performClick();
        await(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Spinning", text(first, R.id.name));
        // Start and end times lose their seconds and go on two lines: "10:00:00" and "10:45:00"
        // become "10:00\n10:45".
        assertEquals("10:00\n10:45", text(first, R.id.time));
        assertEquals("S1", text(first, R.id.resource_abbreviation));
        assertEquals("Places 2/2", text(first, R.id.places));
        assertEquals("Yoga", text(list.getChildAt(1), R.id.name));

        first.performClick();
        // Robolectric records the started activity instead of launching it, so its intent can be
        // read here.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(ClubFixture.NORTH, details.getIntExtra("club", 0));
        // The tapped class travels as a Serializable extra under "activity", and the club under
        // "club".
        VitaminedActivity chosen = (VitaminedActivity) details.getSerializableExtra("activity");
        assertEquals(ClubFixture.SPINNING, chosen.getId());
        // Date and start time together identify the session: TOMORROW at "10:00:00".
        assertEquals(ClubFixture.TOMORROW + "T10:00:00", chosen.getDate() + "T" + chosen.getStartTime());
    }

    @Test
    public void clubPickedInTheTreeOrBySearchBecomesTheSelectedOneAndItsWeekIsLoaded() throws Exception {
        // Boxing exists only at SOUTH, so seeing it later proves the week of the newly selected
        // club was fetched.
        club.data.classes.add(new GroupClass(201, ClubFixture.SOUTH, "Boxing", "Ring (R)", "000000", 12, 3,
                ClubFixture.TOMORROW, "19:00:00", "20:00:00", 5, "", "Leo", null));
        GroupClassesFragment screen = GroupClassesFragment.newInstance();
        AppCompatActivity activity = ClubFixture.host(screen);
        await(() -> activity.findViewById(R.id.activities_list).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.center_selector_btn).performClick();
        // Runs the posted work so the dialog fragment is shown before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tree = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("SelectClubDialog");
        // The tree shows the root's two club nodes.
        assertEquals(2, ((ViewGroup) tree.requireDialog().findViewById(R.id.parent_layout)).getChildCount());
        tree.requireDialog().findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog search = ((DialogFragment) tree.getChildFragmentManager().findFragmentByTag("InputSearchClubSelector")).requireDialog();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.search_bar)).setText("sou");
        await(() -> results.getChildCount() == 1);
        assertEquals("South Club", text(results.getChildAt(0), R.id.nodeName));
        results.getChildAt(0).performClick();

        // The header changing to the picked club is the first visible sign that the choice took
        // effect.
        await(() -> "South Club".equals(((TextView) activity.findViewById(R.id.tvNameCenter)).getText().toString()));
        // The choice is also saved in the device's club store, not only shown.
        assertEquals(ClubFixture.SOUTH, new CenterStore(activity).getSelectedCenter());
        // Picking a club closes the tree dialog.
        assertFalse(tree.isAdded());
        await(() -> activity.findViewById(R.id.activities_list).getVisibility() == View.VISIBLE);
        // After the reload, btn2 brings up the day holding SOUTH's Boxing class.
        activity.findViewById(R.id.btn2).performClick();
        RecyclerView list = activity.findViewById(R.id.activities_list);
        await(() -> list.getChildCount() == 1);
        assertEquals("Boxing", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void theClubDialogsTheSystemRebuildsCloseInsteadOfCrashing() {
        // A bare host without the fixture's screens; only the dialog's behaviour across recreation
        // is under test.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CenterNode north = new CenterNode(ClubFixture.NORTH, NodeType.CENTER, "North Club", List.of());
        // Built through its constructor with a club, the club list and the tree root; the Kotlin
        // listener has to return Unit.INSTANCE.
        DialogFragment tree = new SelectorClubDialogFragment(ClubFixture.NORTH, List.of(north), ClubFixture.NORTH,
                new CenterNode(0, NodeType.OTHER, "", List.of(north)), node -> Unit.INSTANCE);
        tree.show(host.get().getSupportFragmentManager(), "SelectClubDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The search dialog is opened too, so both nested dialogs face the rebuild.
        tree.requireDialog().findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, restoring its fragments from saved
        // state.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is found under the tag afterwards: the rebuilt dialog closed itself rather than
        // staying on screen.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("SelectClubDialog"));
    }

    @Test
    public void aDayBuiltWithItsNameKeepsItWhenSelectedAndReset() {
        // Built from a date string and the label to show.
        DaySelector day = new DaySelector(RuntimeEnvironment.getApplication(), "2026-12-17", "THU");
        day.select();
        // The label stays "THU" after select and again after reset.
        assertEquals("THU", day.getText().toString());
        day.reset();
        assertEquals("THU", day.getText().toString());
    }
}
