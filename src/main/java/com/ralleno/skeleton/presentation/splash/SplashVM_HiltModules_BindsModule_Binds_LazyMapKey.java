/*
 * Holds SplashVM's qualified class name as the BindsModule entry's lazy key.
 */
package com.ralleno.skeleton.presentation.splash;

public final class SplashVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static SplashVM keepFieldType;
  public static String lazyClassKeyName =
      "com.ralleno.skeleton.presentation.splash.SplashVM";
}
