package com.ralleno.vimeo.vimeo.androidvimeoplayer.utils;

public class Utils {

    public static String colorToHex(int color) {
        return String.format("%06X", (0xFFFFFF & color));
    }

    /**
     * For example, 125.7 gives 2:05, and 3725 gives 62:05 because hours are not split out.
     */
    public static String formatTime(float time) {
        return String.format("%d:%02d", (int) (time / 60), (int) (time % 60));
    }


}
