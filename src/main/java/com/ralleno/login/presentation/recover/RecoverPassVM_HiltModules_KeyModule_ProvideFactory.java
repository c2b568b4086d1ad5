/*
 * Exposes KeyModule's constant true as a Dagger factory. create returns one shared instance from a
 * holder class that is initialised on first use, and get() and provide() both defer to
 * KeyModule.provide().
 */
package com.ralleno.login.presentation.recover;

import dagger.internal.Factory;

public final class RecoverPassVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecoverPassVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecoverPassVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RecoverPassVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoverPassVM_HiltModules_KeyModule_ProvideFactory();
  }
}
