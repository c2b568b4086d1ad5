/*
 * Exposes KeyModule's constant true as a Dagger factory. create returns one shared instance from a
 * holder class that is initialised on first use, and get() and provide() both defer to
 * KeyModule.provide().
 */
package com.ralleno.login.presentation.login;

import dagger.internal.Factory;

public final class LoginMailVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginMailVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginMailVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LoginMailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginMailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
