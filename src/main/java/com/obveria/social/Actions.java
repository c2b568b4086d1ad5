/*
 * Static helpers that start the social screens: a plain launch of the network list, a launch of
 * the in-app web view carrying a numeric network id, and a Custom Tab for any URL with its toolbar
 * tinted in the app colour.
 */
package com.obveria.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.obveria.social.presentation.ui.activities.SocialNetworkActivity;
import com.obveria.social.presentation.ui.activities.SocialWebViewActivity;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class Actions {

    public static void openSocialNetwork(Context context ){
        Intent intent = new Intent(context, SocialNetworkActivity.class);
        context.startActivity(intent);
    }

    public static void openSocialNetworkWebview(SocialNetworkActivity activity, int id) {
        Intent intent = new Intent(activity, SocialWebViewActivity.class);
        // The web-view presenter maps this id back to a property name through its switch, for
        // example 2 to "twitter", so the numbers used here must match that switch.
        intent.putExtra("social_network_id",id );
        activity.startActivity(intent);
    }

    public static void openSocialBlogkWebview(Context context, String url) {
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(AppThemeRepositoryImplKt.getAppColorInt(context));
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setData(Uri.parse(url));
        // Callers pass a base context rather than an activity, and starting an activity from a
        // non-activity context needs this flag.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(customTabsIntent.intent);
    }

}
