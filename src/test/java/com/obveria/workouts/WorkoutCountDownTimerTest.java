/*
 * Checks that WorkoutCountDownTimer reports the whole seconds left through its listener, stops
 * reporting once cancelled, and on a second start goes on from the time it had left; time passes
 * only as the test idles Robolectric's main looper.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutCountDownTimerTest {

    @Test
    public void ticksTheSecondsLeftDownToZeroAndGoesOnWhereItWasCancelled() {
        List<String> events = new ArrayList<>();
        // 3000 ms in 1000 ms steps: one second in, the single tick reads 2.
        WorkoutCountDownTimer timer = new WorkoutCountDownTimer(3000, 1000);
        timer.setCountDownTimerListener(new WorkoutCountDownTimer.CountDownTimerListener() {
            public void onCountDownTick(long seconds) { events.add(String.valueOf(seconds)); }
            public void onCountDownFinished() { events.add("finished"); }
        });

        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("2"), events);

        // Restarting gives 1, 0 and then finished, never a second 2, so the cancelled timer kept
        // its remaining time.
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("2", "1", "0", "finished"), events);
    }
}
