/*
 * Opens the screens reachable from the administrative profile menu. Fragment screens replace
 * whatever is in the R.id.fragment container and push a back-stack entry named after the calling
 * fragment's tag, so Back returns to that fragment. Payments and other settings start
 * AdministrativeProfileActivity with a "destination" extra naming the screen. Contract and
 * external links open in a browser, as a Custom Tab or through ACTION_VIEW. Every method is static
 * and none keeps state.
 */
package com.obveria.administrativeprofile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.obveria.administrativeprofile.presentation.ui.AdministrativeProfileActivity;
import com.obveria.administrativeprofile.presentation.ui.fragments.AdministrativeProfileWebViewFragment;
import com.obveria.administrativeprofile.presentation.ui.fragments.HealthDataFragment;
import com.obveria.administrativeprofile.presentation.ui.fragments.NotificationsFragment;
import com.obveria.administrativeprofile.presentation.ui.fragments.ProfileMenuFragment;
import com.obveria.share.FragmentUtils;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfileFragment;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class Actions {

    /**
     * Puts a new HealthDataFragment in the container. commit only schedules the transaction, so
     * the new fragment is not attached when this method returns.
     */
    public static void openHealthData(Fragment fragment) {
        fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, HealthDataFragment.newInstance(), "communications")
                .addToBackStack(fragment.getTag())
                .commit();
    }

    public static void openSportProfile(Fragment fragment) {
        fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, SportProfileFragment.newInstance(), "sport_profile")
                .addToBackStack(fragment.getTag())
                .commit();
    }

    /**
     * The url reaches the web view fragment unchanged. Unlike openMoreOptions, this method adds no
     * scheme.
     */
    public static void openWebview(Fragment fragment, String url) {
        fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, AdministrativeProfileWebViewFragment.newInstance(url), "web_view")
                .addToBackStack(fragment.getTag())
                .commit();
    }

    /**
     * destination is passed through as the activity's "destination" extra, so the caller chooses
     * which screen opens.
     */
    public static void openPayments(Fragment fragment, String destination) {
        openAdministrativeProfileActivity(fragment.getActivity(), destination);
    }

    public static void openOtherProfileSettings(Fragment fragment) {
        openAdministrativeProfileActivity(fragment.getActivity(), "/profile");
    }

    /**
     * The Custom Tab toolbar takes the app's theme color for the fragment's context. The URL is
     * parsed with no scheme check. No exception is caught here, so a missing handler's
     * ActivityNotFoundException reaches the caller.
     */
    public static void openContract(Fragment fragment, String contractUrl) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(AppThemeRepositoryImplKt.getAppColorInt(fragment.getContext()));
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setData(Uri.parse(contractUrl));
        fragment.startActivity(customTabsIntent.intent);
    }

    public static void openMoreOptions(Fragment fragment, String url) {
        try {
            // With an activity the page opens in a Custom Tab. Otherwise it uses a plain
            // ACTION_VIEW intent, which a fragment no longer attached can't start: like a missing
            // browser, that is caught.
            if (fragment.getActivity() != null) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                String fullUrl = url;
                if (!fullUrl.startsWith("https://") && !fullUrl.startsWith("http://")) {
                    fullUrl = "https://" + url;
                }
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(fullUrl));
            } else {
                Intent appIntent = new Intent(Intent.ACTION_VIEW);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String fullUrl = url;
                if (!fullUrl.startsWith("https://") && !fullUrl.startsWith("http://")) {
                    fullUrl = "https://" + url;
                }
                appIntent.setData(Uri.parse(fullUrl));
                fragment.startActivity(appIntent);
            }
        } catch (ActivityNotFoundException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void openAdministrativeProfile(Fragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    /**
     * Stores screen under the "destination" key. openPayments and openOtherProfileSettings both
     * route through here, and openOtherProfileSettings passes "/profile".
     */
    public static void openAdministrativeProfileActivity(Context context, String screen) {
        Intent intent = new Intent(context, AdministrativeProfileActivity.class);
        intent.putExtra("destination", screen);
        context.startActivity(intent);
    }

    /**
     * Takes a ProfileMenuFragment rather than any Fragment. Otherwise it follows the same
     * replace-and-back-stack pattern as openHealthData, using a NotificationsFragment.
     */
    public static void openNotifications(ProfileMenuFragment fragment) {
        fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, NotificationsFragment.newInstance(), "sport_profile")
                .addToBackStack(fragment.getTag())
                .commit();
    }


}
