package com.obveria.workouts;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be cancelled and started again where it stopped. Every
 * interval it reports the whole seconds left, down to exactly 0, then that it finished: 3000 ms by
 * 1000 ticks 2, 1, 0 and finishes.
 */
public class WorkoutCountDownTimer {

    public interface CountDownTimerListener {
        void onCountDownTick(long secondsUntilFinished);

        void onCountDownFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMillis;
    private long remainingMillis;
    private boolean running;
    private CountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingMillis = Math.max(0, remainingMillis - intervalMillis);
            if (listener != null) listener.onCountDownTick(remainingMillis / 1000);
            if (!running) return;
            if (remainingMillis == 0) {
                running = false;
                onFinish();
            } else {
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    public WorkoutCountDownTimer(long millisInFuture, long countDownInterval) {
        this.remainingMillis = millisInFuture;
        this.intervalMillis = countDownInterval;
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Counts down from what is left; does nothing while running or with nothing left. */
    public void start() {
        if (running || remainingMillis <= 0) return;
        running = true;
        handler.postDelayed(tick, intervalMillis);
    }

    /** Stops where it is; start() goes on from there. */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Reports that the countdown finished. */
    public void onFinish() {
        if (listener != null) listener.onCountDownFinished();
    }

    public void setRemainingTimeInSecs(long seconds) {
        remainingMillis = seconds * 1000;
    }
}
