package com.obveria.directedactivities;

/**
 * What Android's build generates for this library module, for the debug variant (the one unit
 * tests run against); a release build says "release".
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
