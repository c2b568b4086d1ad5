/*
 * Registers LoginMailVM in Hilt's view-model maps under a lazy class key. BindsModule maps that
 * key to the view model itself. KeyModule adds the same key, with a true value, to the key set.
 */
package com.ralleno.login.presentation.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginMailVM_HiltModules {
  private LoginMailVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginMailVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LoginMailVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginMailVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant, so the entry matters only through its key.
      return true;
    }
  }
}
