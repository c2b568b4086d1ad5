package com.ralleno.workouts_module.training.ui;

import dagger.internal.Factory;

/**
 * The factory has no state, so one shared instance serves every caller.
 */
public final class TrainingHostVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrainingHostVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrainingHostVM_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creation until first use. Class initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    static final TrainingHostVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrainingHostVM_HiltModules_KeyModule_ProvideFactory();
  }
}
