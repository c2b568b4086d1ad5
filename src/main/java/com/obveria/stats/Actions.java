package com.obveria.stats;

import android.content.Context;
import android.content.Intent;

import com.obveria.stats.presentation.ui.activities.StatsActivity;

/**
 * Navigation helpers for the stats module.
 */
public class Actions {

    public static void openStats(Context context) {
        Intent intent = new Intent(context, StatsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /** The wearables screen, where the user connects the devices whose activity the stats add up. */
    public static void openWearables(StatsActivity activity) {
        activity.startActivity(new Intent(activity, com.obveria.wearables.presentation.ui.activities.WearablesActivity.class));
    }

    /** The dashboard is whatever sits below in the back stack. */
    public static void openDashboard(StatsActivity activity) {
        activity.finish();
    }
}
