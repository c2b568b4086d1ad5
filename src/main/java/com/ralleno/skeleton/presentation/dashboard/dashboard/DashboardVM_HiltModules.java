/*
 * Registers DashboardVM in Hilt's ViewModel multibinding maps under a lazy class key. BindsModule
 * exposes an injected DashboardVM as a ViewModel map entry. KeyModule adds the same key, with the
 * value true, to the key set that marks DashboardVM as injectable.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DashboardVM_HiltModules {
  /**
   * The private constructor means this holder is never instantiated; only its nested modules are
   * used.
   */
  private DashboardVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DashboardVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DashboardVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DashboardVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
