package com.ralleno.skeleton.presentation.dashboard.consent;

/**
 * Holds the lazy class key name of ConsentViewModel for the key module.
 */
public final class ConsentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal ConsentViewModel's fully qualified name for the key to resolve.
   */
  public static String lazyClassKeyName = "com.ralleno.skeleton.presentation.dashboard.consent.ConsentViewModel";

  static ConsentViewModel keepFieldType;
}
