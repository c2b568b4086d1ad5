/*
 * Supplies KeyModule's constant true value. create() always returns one shared instance held in a
 * lazily loaded nested class, and get() boxes the result of the static provide().
 */
package com.ralleno.skeleton.presentation.dashboard.submodulecreen;

import dagger.internal.Factory;

public final class SubmoduleVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubmoduleVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubmoduleVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubmoduleVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubmoduleVM_HiltModules_KeyModule_ProvideFactory();
  }
}
