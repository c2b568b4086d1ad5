package com.ralleno.workouts_module.training.ui.plan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanTrainingVM_HiltModules {
  private PlanTrainingVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes PlanTrainingVM as a ViewModel keyed by its class, so a lookup by class builds it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlanTrainingVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlanTrainingVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true. Only the key matters: it marks PlanTrainingVM as injectable.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlanTrainingVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
