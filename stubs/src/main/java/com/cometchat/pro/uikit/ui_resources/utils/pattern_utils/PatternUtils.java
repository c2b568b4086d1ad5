// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// text clean-up before sending.
package com.cometchat.pro.uikit.ui_resources.utils.pattern_utils;

public class PatternUtils {

    /** Drops emoji and other pictographic symbols (surrogate pairs, dingbats, variation selectors). */
    public static String removeEmojiAndSymbol(String text) {
        if (text == null) return null;
        return text.replaceAll("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}\\x{200D}]", "");
    }
}
