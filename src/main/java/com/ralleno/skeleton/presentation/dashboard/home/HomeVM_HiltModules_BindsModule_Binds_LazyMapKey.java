/*
 * Holds HomeVM's fully qualified name as the lazy map key string, alongside a field typed HomeVM.
 */
package com.ralleno.skeleton.presentation.dashboard.home;

public final class HomeVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralleno.skeleton.presentation.dashboard.home.HomeVM";

  static HomeVM keepFieldType;
}
