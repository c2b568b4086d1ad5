/*
 * Supplies the key-set entry for DashboardVM as a Factory<Boolean>. Both get() and provide()
 * delegate to KeyModule.provide(), which returns true.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard;

import dagger.internal.Factory;

public final class DashboardVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DashboardVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DashboardVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first use of INSTANCE, so create() always returns one
   * shared instance without any explicit locking.
   */
  private static final class InstanceHolder {
    static final DashboardVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardVM_HiltModules_KeyModule_ProvideFactory();
  }
}
