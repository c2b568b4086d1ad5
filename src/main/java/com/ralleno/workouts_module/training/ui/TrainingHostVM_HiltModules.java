package com.ralleno.workouts_module.training.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrainingHostVM_HiltModules {
  private TrainingHostVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes TrainingHostVM as a ViewModel keyed by its class, so a lookup by class builds it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TrainingHostVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrainingHostVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true. Only the key matters: it marks TrainingHostVM as injectable.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TrainingHostVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
