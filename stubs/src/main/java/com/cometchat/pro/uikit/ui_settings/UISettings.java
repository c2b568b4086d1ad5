// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the kit's feature switches and colour, with the kit's defaults (everything on).
package com.cometchat.pro.uikit.ui_settings;

public class UISettings {

    private static String color = "#03A9F4";

    public static String getColor() { return color; }

    public static void setColor(String value) { color = value; }

    public static boolean isEnableSendingMessage() { return true; }

    public static boolean isSendEmojis() { return true; }

    public static boolean isSendVoiceNotes() { return true; }

    public static boolean isShowTypingIndicators() { return true; }

    public static boolean isShowUserPresence() { return true; }

    public static boolean showLiveReaction() { return true; }
}
