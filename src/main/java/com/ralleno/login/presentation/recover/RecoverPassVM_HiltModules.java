/*
 * Registers RecoverPassVM in Hilt's view-model maps under a lazy class key. BindsModule maps that
 * key to the view model itself. KeyModule puts the same key, with a true value, into the key set.
 */
package com.ralleno.login.presentation.recover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecoverPassVM_HiltModules {
  private RecoverPassVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecoverPassVM.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RecoverPassVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecoverPassVM.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value never varies, so this entry counts only by its key.
      return true;
    }
  }
}
