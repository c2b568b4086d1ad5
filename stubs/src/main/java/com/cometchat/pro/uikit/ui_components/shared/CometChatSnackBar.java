// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// a Snackbar with the message and, if given, the retry text as its action label.
package com.cometchat.pro.uikit.ui_components.shared;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class CometChatSnackBar {

    public static void show(Context context, View view, String message, String actionText) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (actionText != null) snackbar.setAction(actionText, v -> snackbar.dismiss());
        snackbar.show();
    }
}
