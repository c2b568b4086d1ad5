// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// a press-and-hold on the live-reaction button: onClick after initialDelay ms and then every
// interval ms while held, onCancel when released.
package com.cometchat.pro.uikit.ui_components.messages.live_reaction;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class LiveReactionListener implements View.OnTouchListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long initialDelay;
    private final long interval;
    private final ReactionClickListener listener;
    private View pressed;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            listener.onClick(pressed);
            handler.postDelayed(this, interval);
        }
    };

    public LiveReactionListener(long initialDelay, long interval, ReactionClickListener listener) {
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = view;
                handler.postDelayed(repeat, initialDelay);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                listener.onCancel(view);
                return true;
        }
        return false;
    }
}
