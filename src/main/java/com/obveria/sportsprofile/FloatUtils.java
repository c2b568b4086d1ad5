package com.obveria.sportsprofile;

/**
 * Number helpers for the profile counters.
 */
public class FloatUtils {

    /**
     * Whether the value has a fractional part: 70.5 has, 70.0 has not.
     */
    public static boolean hasDecimals(Float value) {
        return value % 1 != 0;
    }
}
