/*
 * Supplies HomeVM's key-set entry as a Factory<Boolean>. Both get() and provide() delegate to
 * KeyModule.provide(), which returns true.
 */
package com.ralleno.skeleton.presentation.dashboard.home;

import dagger.internal.Factory;

public final class HomeVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeVM_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first access, so create() always returns one shared instance
   * without locking.
   */
  private static final class InstanceHolder {
    static final HomeVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeVM_HiltModules_KeyModule_ProvideFactory();
  }
}
