/*
 * Stateless helpers for player code: turning a color into a hex string, turning seconds into a
 * minutes:seconds label, and checking that Google Play services is usable.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {

    public static String colorToHex(int color) {
        // Masks off the alpha byte and pads to six upper-case hex digits, so Color.rgb(0, 172,
        // 240) becomes 00ACF0, with no leading #.
        return String.format("%06X", (0xFFFFFF & color));
    }

    public static String formatTime(float time) {
        // Minutes and seconds are both truncated, not rounded: 125.7 gives 2 minutes and 5
        // seconds, printed as 2:05.
        return String.format("%d:%02d", (int) (time / 60), (int) (time % 60));
    }

    /** True when Google Play services is present and usable, which the Cast framework needs. */
    public static boolean isCastApiAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
