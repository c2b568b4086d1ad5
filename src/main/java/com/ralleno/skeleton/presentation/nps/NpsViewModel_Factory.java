/*
 * Creates NpsViewModel objects from two Provider sources. On every call, get() draws an
 * NpsRepository and a SavedStateHandle from the stored providers and passes them to newInstance,
 * which calls the constructor directly. create() wraps the providers in a new factory, and
 * newInstance serves callers that already hold both dependencies.
 */
package com.ralleno.skeleton.presentation.nps;

import androidx.lifecycle.SavedStateHandle;

import com.ralleno.skeleton.domain.NpsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NpsViewModel_Factory implements Factory<NpsViewModel> {
  private final Provider<NpsRepository> npsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NpsViewModel_Factory(Provider<NpsRepository> npsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.npsRepositoryProvider = npsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public NpsViewModel get() {
    // The providers are queried on each call, and nothing is cached here.
    return newInstance(npsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static NpsViewModel_Factory create(Provider<NpsRepository> npsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NpsViewModel_Factory(npsRepositoryProvider, savedStateHandleProvider);
  }

  public static NpsViewModel newInstance(NpsRepository npsRepository,
      SavedStateHandle savedStateHandle) {
    return new NpsViewModel(npsRepository, savedStateHandle);
  }
}
