/*
 * Starts the support screens. One method brings SupportActivity to the front of its task. The
 * other opens a support address, either as a web page in a Custom Tab or as a new email shown in a
 * chooser.
 */
package com.obveria.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.obveria.support.presentation.ui.activities.SupportActivity;

public class Actions {
    public static void openSupportActivity(Context context) {
        Intent intent = new Intent(context, SupportActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing SupportActivity and closes the activities
        // above it, so a second copy is not stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openSupport(Activity activity, String urlSupport) {
        // Any value containing "http" is opened as a web page, while null or any other text is
        // used as an email address.
        if (urlSupport != null && urlSupport.contains("http")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(true);

            CustomTabsIntent customTabsIntent = builder.build();
            // The Custom Tab's own intent carries the URL, and the title bar shows the page title.
            customTabsIntent.intent.setData(Uri.parse(urlSupport));
            activity.startActivity(customTabsIntent.intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            // When the argument is null, the support_email string resource becomes the single
            // recipient.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{urlSupport == null ? activity.getString(R.string.support_email) : urlSupport});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Soporte app");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                activity.startActivity(Intent.createChooser(intent, ""));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }
}
