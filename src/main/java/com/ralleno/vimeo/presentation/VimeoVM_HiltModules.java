/*
 * Registers VimeoVM with Hilt's view model maps through two Dagger modules, both keyed lazily by
 * the VimeoVM class. KeyModule adds a true entry to the key set, marking the class as available.
 * BindsModule maps that key to the injected VimeoVM, typed as a ViewModel.
 */
package com.ralleno.vimeo.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VimeoVM_HiltModules {
  private VimeoVM_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VimeoVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VimeoVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VimeoVM vm);
  }
}
