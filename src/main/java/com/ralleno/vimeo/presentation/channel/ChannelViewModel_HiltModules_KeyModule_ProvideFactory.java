/*
 * Dagger factory for the key-set marker: one shared instance, held in InstanceHolder, returns the
 * boolean from KeyModule.provide on every get.
 */
package com.ralleno.vimeo.presentation.channel;

import dagger.internal.Factory;

public final class ChannelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating the instance until create() first touches it.
   */
  private static final class InstanceHolder {
    static final ChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
