/*
 * Holds NpsViewModel's qualified class name as the BindsModule entry's lazy key.
 */
package com.ralleno.skeleton.presentation.nps;

public final class NpsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NpsViewModel keepFieldType;
  public static String lazyClassKeyName =
      "com.ralleno.skeleton.presentation.nps.NpsViewModel";
}
