// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the text shown for an SDK error.
package com.cometchat.pro.uikit.ui_resources.utils;

import com.cometchat.pro.exceptions.CometChatException;

public class CometChatError {

    public static String localized(CometChatException e) {
        return e.getMessage() != null ? e.getMessage() : e.getCode();
    }

    public static class Extension {
        public static String localized(CometChatException e, String extension) {
            return extension + ": " + CometChatError.localized(e);
        }
    }
}
