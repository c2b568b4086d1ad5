/*
 * Builds VimeoVM instances for Dagger from two providers, one for the repository and one for the
 * SavedStateHandle. The static create wraps those providers in a factory. The static newInstance
 * builds a VimeoVM directly from values that have already been resolved, and get routes through
 * it.
 */
package com.ralleno.vimeo.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.ralleno.vimeo.domain.VimeoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VimeoVM_Factory implements Factory<VimeoVM> {
  private final Provider<VimeoRepository> vimeoRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VimeoVM_Factory(Provider<VimeoRepository> vimeoRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.vimeoRepositoryProvider = vimeoRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VimeoVM get() {
    // Each call draws fresh values from both providers, so whether instances are shared depends on
    // how those providers are scoped.
    return newInstance(vimeoRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VimeoVM_Factory create(Provider<VimeoRepository> vimeoRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VimeoVM_Factory(vimeoRepositoryProvider, savedStateHandleProvider);
  }

  public static VimeoVM newInstance(VimeoRepository vimeoRepository, SavedStateHandle savedStateHandle) {
    return new VimeoVM(vimeoRepository, savedStateHandle);
  }
}
