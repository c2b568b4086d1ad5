/*
 * Combines a SnapHelper with a behaviour that picks which RecyclerView callback triggers a check.
 * notifyIfChanged finds the snapped view, takes its adapter position and calls the listener only
 * when the position differs from the last one reported.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Reports the position a SnapHelper settles on, each time it changes: while scrolling, or only once
 * the scroll stops.
 */
public class SnapOnScrollListener extends RecyclerView.OnScrollListener {

    public enum Behavior {NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE}

    public interface OnSnapPositionChangeListener {
        void onSnapPositionChange(int position);
    }

    private final SnapHelper snapHelper;
    private final Behavior behavior;
    private final OnSnapPositionChangeListener listener;
    /**
     * Starting at NO_POSITION makes the first real position found a change, so it is reported.
     */
    private int snapPosition = RecyclerView.NO_POSITION;

    public SnapOnScrollListener(SnapHelper snapHelper, Behavior behavior, OnSnapPositionChangeListener listener) {
        this.snapHelper = snapHelper;
        this.behavior = behavior;
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // In this mode every scroll step runs a check, so the position can be reported mid-fling.
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // In this mode a check runs only once scrolling has settled.
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView);
        }
    }

    private void notifyIfChanged(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        // A missing layout manager or snapped view yields NO_POSITION, which is reported once if
        // it differs, for example after the list is emptied.
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        // Repeated checks on the same item, such as several scroll steps within item 3, report 3
        // only once.
        if (position != snapPosition) {
            snapPosition = position;
            listener.onSnapPositionChange(position);
        }
    }
}
