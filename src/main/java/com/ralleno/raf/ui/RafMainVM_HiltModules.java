/*
 * Registers RafMainVM with Hilt's view model lookup: BindsModule puts the instance into the
 * ViewModel map, and KeyModule adds its class key to the key set. Both use the same class key.
 */
package com.ralleno.raf.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RafMainVM_HiltModules {
  private RafMainVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds RafMainVM as a ViewModel into the Hilt view model map, keyed lazily by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RafMainVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RafMainVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value only marks RafMainVM's key as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RafMainVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
