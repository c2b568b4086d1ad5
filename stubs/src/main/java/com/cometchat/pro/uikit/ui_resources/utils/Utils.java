// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the helpers the chat calls: permission checks, message dates, a place's address and the
// session id of a "meeting" message.
package com.cometchat.pro.uikit.ui_resources.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;

import androidx.core.content.ContextCompat;

import com.cometchat.pro.models.CustomMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** sentAt in seconds, as "dd/MM/yyyy HH:mm". */
    public static String getLastMessageDate(long sentAt) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(sentAt * 1000));
    }

    /** The first address line the geocoder finds, or "" without one. */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) return addresses.get(0).getAddressLine(0);
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The "sessionID" of a meeting message's custom data. */
    public static String getDirectCallData(CustomMessage message) {
        return message.getCustomData() == null ? null : message.getCustomData().optString("sessionID", null);
    }
}
