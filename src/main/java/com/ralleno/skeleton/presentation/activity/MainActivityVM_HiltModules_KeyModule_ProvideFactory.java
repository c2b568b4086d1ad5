/*
 * Exposes KeyModule's constant true as a Dagger factory. The factory holds no state, so create()
 * returns one shared instance, which InstanceHolder builds when it is first loaded.
 */
package com.ralleno.skeleton.presentation.activity;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainActivityVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainActivityVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MainActivityVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainActivityVM_HiltModules_KeyModule_ProvideFactory();
  }
}
