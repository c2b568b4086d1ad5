/*
 * Registers ConsentViewModel with Hilt's view-model maps. BindsModule binds the instance into the
 * ViewModel map under ConsentViewModel's class key. KeyModule adds the same key to the key set,
 * where the value true only marks that the key is present.
 */
package com.ralleno.skeleton.presentation.dashboard.consent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConsentViewModel_HiltModules {
  private ConsentViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConsentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConsentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConsentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
