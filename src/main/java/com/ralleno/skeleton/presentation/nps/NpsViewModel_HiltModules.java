/*
 * Registers NpsViewModel with Hilt's view-model maps through two Dagger modules. BindsModule binds
 * the concrete class as a ViewModel under a lazy class key, and KeyModule adds the same key with a
 * true value to the key set. Private constructors stop either module or the holder from being
 * instantiated.
 */
package com.ralleno.skeleton.presentation.nps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NpsViewModel_HiltModules {
  private NpsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NpsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NpsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NpsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
