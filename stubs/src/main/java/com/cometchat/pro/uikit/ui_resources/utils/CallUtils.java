// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the calling helpers. The chat SDK stand-in places no calls, so these only log the request.
package com.cometchat.pro.uikit.ui_resources.utils;

import android.content.Context;
import android.util.Log;

import com.cometchat.pro.core.Call;

public class CallUtils {

    private static final String TAG = "CallUtils";

    public static void initiateCall(Context context, String receiverId, String receiverType, String callType) {
        Log.i(TAG, "call to " + receiverType + " " + receiverId + " (" + callType + ") not placed: no calls here");
    }

    public static void joinOnGoingCall(Context context, Call call) {
        Log.i(TAG, "no on-going call to join");
    }

    public static void startDirectCall(Context context, String sessionId) {
        Log.i(TAG, "direct call " + sessionId + " not started: no calls here");
    }
}
