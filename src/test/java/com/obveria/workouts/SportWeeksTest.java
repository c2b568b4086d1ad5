/*
 * Checks how SportWorkoutsRepositoryImp splits saved sport workouts into weeks. With nothing saved
 * there is no current week. Once workouts dated today and seven days ahead are saved, the current
 * week runs Monday to Sunday and holds the first workout, the next week holds the second, and
 * stepping past either end yields null.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.share.Utils;
import com.obveria.workouts.domain.model.Week;
import com.obveria.workouts.domain.repository.impl.SportWorkoutsRepositoryImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** The sport plan read week by week, Monday to Sunday, up to its first and last workouts. */
@RunWith(RobolectricTestRunner.class)
public class SportWeeksTest {

    /**
     * Builds the date string for today shifted by plusDays, so day(7) is the same weekday one week
     * later and always lands in the following Monday-to-Sunday week.
     */
    private static String day(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return Utils.getDate(calendar.getTime());
    }

    @Test
    public void weeksRunMondayToSundayAndStopPastThePlan() {
        SportWorkoutsRepositoryImp repository = new SportWorkoutsRepositoryImp(RuntimeEnvironment.getApplication());
        assertNull(repository.getCurrentWeek());
        repository.saveWorkouts(new Gson().fromJson("[{id: 1, date: '" + day(0) + "'}, {id: 2, date: '" + day(7) + "'}]",
                new TypeToken<List<SportWorkout>>() { }.getType()));

        Week week = repository.getCurrentWeek();
        Calendar monday = Calendar.getInstance();
        monday.setTime(Utils.getDate(week.getWeekIni()));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        monday.add(Calendar.DAY_OF_MONTH, 6);
        // The week's end is held as a date string, so Monday plus six days is formatted the same
        // way before the comparison.
        assertEquals(Utils.getDate(monday.getTime()), week.getWeekFin());
        assertEquals(1, week.getWorkouts().get(0).getId());

        Week next = repository.nextWeek(week);
        assertEquals(2, next.getWorkouts().get(0).getId());
        // The plan's last workout is seven days out, so the week after the next one has no
        // workouts and comes back null.
        assertNull(repository.nextWeek(next));
        assertNull(repository.previusWeek(week));
        assertEquals(week.getWeekIni(), repository.previusWeek(next).getWeekIni());
        // From no week (past an edge), both directions start again at the current week.
        assertEquals(week.getWeekIni(), repository.nextWeek(null).getWeekIni());
    }
}
