/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean through one shared instance. get and
 * provide both return KeyModule's constant true.
 */
package com.ralleno.raf.ui;

import dagger.internal.Factory;

public final class RafMainVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RafMainVM_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance each time; the factory has no state, so sharing it is enough.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RafMainVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built on first access to InstanceHolder, when the class is first loaded.
     */
    static final RafMainVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RafMainVM_HiltModules_KeyModule_ProvideFactory();
  }
}
