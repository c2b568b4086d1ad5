/*
 * Dagger factory for the KeyModule map entry, where get and the static provide both return
 * KeyModule.provide(). create hands out one shared instance kept in a nested holder class, which
 * the JVM initializes on its first use.
 */
package com.ralleno.vimeo.presentation;

import dagger.internal.Factory;

public final class VimeoVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VimeoVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VimeoVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VimeoVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new VimeoVM_HiltModules_KeyModule_ProvideFactory();
  }
}
