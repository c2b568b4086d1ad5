/*
 * Static navigation helpers for the locator: opening the locator screen, leaving the club web
 * screen, and opening a club page in ClubWebActivity.
 */
package com.obveria.locator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obveria.locator.presentation.ui.activities.ClubWebActivity;
import com.obveria.locator.presentation.ui.activities.LocatorActivity;

public class Actions {
    public static void openLocator(Context context) {
        Intent intent = new Intent(context, LocatorActivity.class);
        // CLEAR_TOP together with SINGLE_TOP finishes any activities above an existing
        // LocatorActivity and reuses that instance, rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    /**
     * Only finishes the web activity, which returns the user to the screen beneath it.
     */
    public static void openClubDetails(ClubWebActivity activity) {
        activity.finish();
    }

    public static void openClubWeb(Context context, String url) {
        Intent intent = new Intent(context, ClubWebActivity.class);
        Bundle bundle = new Bundle();
        // The club URL is passed under the extra key "URL", and ClubWebActivity reads it back by
        // that same key.
        bundle.putString("URL", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
