package com.ralleno.skeleton.presentation.activity;

/**
 * Holds the lazy class key name of MainActivityVM for the binds module.
 */
public final class MainActivityVM_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal MainActivityVM's fully qualified name for the key to resolve.
   */
  public static String lazyClassKeyName = "com.ralleno.skeleton.presentation.activity.MainActivityVM";

  static MainActivityVM keepFieldType;
}
