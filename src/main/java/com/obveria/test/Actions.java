/*
 * Navigation helpers for the test screens. They open the main test screen, the sports profile test
 * or a detail screen, or they close the current screen to go back.
 */
package com.obveria.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obveria.test.presentation.ui.activities.SportsProfileTest;
import com.obveria.test.presentation.ui.activities.TanitaMonthActivity;
import com.obveria.test.presentation.ui.activities.TestActivity;
import com.obveria.test.presentation.ui.activities.TestDetailActivity;

public class Actions {

    public static void openMainTest(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        // Reuses an existing TestActivity and closes the screens above it, so a new copy is not
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openTest(TanitaMonthActivity activity) {
        activity.startActivity(new Intent(activity, SportsProfileTest.class));
    }

    public static void openTanita(SportsProfileTest activity) {
        // Only finishes the given activity, so the user returns to the activity beneath it in the
        // back stack.
        activity.finish();
    }

    public static void openDashboard(TanitaMonthActivity activity) {
        activity.finish();
    }

    public static void openDetails(Activity activity, int type) {
        Intent intent = new Intent(activity, TestDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
