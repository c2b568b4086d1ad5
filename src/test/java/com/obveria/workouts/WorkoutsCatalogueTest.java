/*
 * Reads the catalogue bundled with the app through its repositories, stepping from the second
 * level's id to its first workout, that workout's exercises in order, its groups' cycles, and the
 * cue, skill and target lookups.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutGroup;
import com.obveria.workouts.domain.repository.impl.WorkoutRunRepositoryImp;
import com.obveria.workouts.domain.repository.impl.WorkoutsRepositoryImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The "objetivos" catalogue the app ships, read from level down to an exercise's cues and moves. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsCatalogueTest {

    @Test
    public void levelsLeadToWorkoutsGroupsAndExercisesInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        WorkoutRunRepositoryImp catalogue = new WorkoutRunRepositoryImp(context);

        // The level is chosen by position, but getWorkoutLevel takes its id.
        int level = new WorkoutsRepositoryImp(context).getWorkoutsLevels().get(1).getId();
        Workout workout = catalogue.getWorkoutLevel(level).get(0);
        List<String> titles = new ArrayList<>();
        // getExercises takes the workout's exercise ids and returns them in that order, with
        // titles as stored.
        for (WorkoutExercise exercise : catalogue.getExercises(workout.getExercises())) titles.add(exercise.getTittle());
        assertEquals(List.of("Squat", "Plank (x2)", "Jumping jacks"), titles);

        List<WorkoutGroup> groups = catalogue.getWorkoutsGroups(workout.getId());
        assertEquals(List.of(2, 1), List.of(groups.get(0).getCycles(), groups.get(1).getCycles()));
        // Cues are looked up by string ids, skills and targets by exercise id; each check compares
        // the list's toString.
        assertEquals("[Weight on the heels]", catalogue.getWorkoutCues(List.of("3")).toString());
        assertEquals("[Strength]", catalogue.getWorkoutSkills(103).toString());
        assertEquals("[Legs]", catalogue.getWorkoutTargets(102).toString());
    }
}
