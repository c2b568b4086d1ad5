/*
 * Holds DashboardVM's fully qualified name as the lazy map key string, alongside a field typed
 * DashboardVM.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard;

public final class DashboardVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralleno.skeleton.presentation.dashboard.dashboard.DashboardVM";

  static DashboardVM keepFieldType;
}
