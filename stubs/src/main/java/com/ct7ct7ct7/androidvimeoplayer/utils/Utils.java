// Stand-in for the ct7ct7ct7 Android Vimeo player library (not served by the registry): whether the
// Google Cast framework can be used on this device.
package com.ct7ct7ct7.androidvimeoplayer.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {

    /** True when Google Play services is present and usable, which the Cast framework needs. */
    public static boolean isCastApiAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
