/*
 * Opens a URL in a Chrome Custom Tab, with the toolbar tinted with the shared primary-dark color
 * and the page title shown.
 */
package com.obveria.wearables;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class Actions {

    public static void openWearables(Activity activity, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, com.obveria.share.R.color.colorPrimaryDark));
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        // The URL is set straight on the tab's intent and launched with the given activity, so
        // that activity must still be alive.
        customTabsIntent.intent.setData(Uri.parse(url));
        activity.startActivity(customTabsIntent.intent);
    }
}
