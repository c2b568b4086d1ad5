/*
 * Exposes KeyModule's constant true as a Dagger factory. create returns one shared instance from a
 * holder class that is initialised on first use, and get() and provide() both defer to
 * KeyModule.provide().
 */
package com.ralleno.login.presentation.registry;

import dagger.internal.Factory;

public final class RegistryVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegistryVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistryVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistryVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistryVM_HiltModules_KeyModule_ProvideFactory();
  }
}
