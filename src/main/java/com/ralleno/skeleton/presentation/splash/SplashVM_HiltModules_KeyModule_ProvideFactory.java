/*
 * Supplies KeyModule's constant true value. create() always returns one shared instance from a
 * lazily loaded nested holder, and get() boxes the result of the static provide().
 */
package com.ralleno.skeleton.presentation.splash;

import dagger.internal.Factory;

public final class SplashVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SplashVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SplashVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SplashVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashVM_HiltModules_KeyModule_ProvideFactory();
  }
}
