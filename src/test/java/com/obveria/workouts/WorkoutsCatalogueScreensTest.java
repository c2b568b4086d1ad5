/*
 * Hosts WorkoutsFragment and walks the local catalogue with no server involved: a level row opens
 * that level's workout list, a workout row opens its exercise list, and Train starts the group run
 * screen with the chosen workout as its work extra. Each screen change is checked through the
 * fragment shown, after laying the activity out.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Workout;
import com.obveria.workouts.presentation.ui.activities.WorkoutGroupExercisesActivity;
import com.obveria.workouts.presentation.ui.fragments.WorkoutListExercisesFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutListLevelFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's timeWorkouts route: the local catalogue, from its levels to a workout's Train. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsCatalogueScreensTest {

    @Before
    public void picasso() {
        // Attaches Picasso's provider before the fragments load any images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void levelsLeadToAWorkoutsExercisesAndTrainOpensTheGroupRun() {
        AppCompatActivity activity = WorkoutsScreens.host(WorkoutsFragment.newInstance());
        WorkoutsScreens.layout(activity);
        RecyclerView levels = activity.findViewById(R.id.rvWorkouts);
        assertEquals(2, levels.getAdapter().getItemCount());
        assertTrue(WorkoutsScreens.texts(levels).contains("Starter"));

        // The second level row, index 1, leads to the Starter circuit workout.
        levels.getChildAt(1).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof WorkoutListLevelFragment);
        WorkoutsScreens.layout(activity);
        RecyclerView workouts = activity.findViewById(R.id.lv_Workouts);
        assertEquals("Starter circuit", WorkoutsScreens.texts(workouts).get(0));

        workouts.getChildAt(0).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof WorkoutListExercisesFragment);
        WorkoutsScreens.layout(activity);
        assertEquals("Starter circuit", activity.<android.widget.TextView>findViewById(R.id.tv_Works_Work_Exs_title).getText().toString());
        ListView exercises = activity.findViewById(R.id.lv_Works_Work_Exs);
        // Three exercise rows, SQUAT among them in upper case.
        assertEquals(3, exercises.getAdapter().getCount());
        assertTrue(WorkoutsScreens.texts(exercises).contains("SQUAT"));

        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.fragment)).contains("Train"));
        activity.findViewById(R.id.btn_Works_Work_Exs_training).performClick();
        // The workout travels as a Serializable under the work extra; its id here is 1.
        Intent train = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutGroupExercisesActivity.class.getName(), train.getComponent().getClassName());
        assertEquals(1, ((Workout) train.getSerializableExtra("work")).getId());
    }
}
