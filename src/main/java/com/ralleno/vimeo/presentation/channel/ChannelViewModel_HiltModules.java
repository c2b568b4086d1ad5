/*
 * Registers ChannelViewModel with Hilt's view model lookup through two Dagger modules keyed by the
 * class.
 */
package com.ralleno.vimeo.presentation.channel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelViewModel_HiltModules {
  private ChannelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected ChannelViewModel into the view model map under its class key, so it can
     * be looked up as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChannelViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChannelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to Hilt's key set; the true value only marks the entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChannelViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
