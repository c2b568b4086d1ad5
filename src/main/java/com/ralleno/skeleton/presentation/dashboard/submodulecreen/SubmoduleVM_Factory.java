/*
 * Builds SubmoduleVM objects for Dagger. The constructor stores four Provider objects, and each
 * get() call pulls one value from every provider and passes them to newInstance, which runs the
 * SubmoduleVM constructor. create() is the static way to wrap providers in a factory, while
 * newInstance serves callers that already hold all four dependencies.
 */
package com.ralleno.skeleton.presentation.dashboard.submodulecreen;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.ralleno.coredata.data.storage.CoachStore;
import com.ralleno.skeleton.domain.AppModuleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubmoduleVM_Factory implements Factory<SubmoduleVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AppModuleRepository> appModuleRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CoachStore> coachStoreProvider;

  public SubmoduleVM_Factory(Provider<Context> contextProvider,
      Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoachStore> coachStoreProvider) {
    this.contextProvider = contextProvider;
    this.appModuleRepositoryProvider = appModuleRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.coachStoreProvider = coachStoreProvider;
  }

  @Override
  public SubmoduleVM get() {
    // Every call asks each provider again, so the new view model shares a Context, repository,
    // handle or store with other objects only if that provider returns a shared instance.
    return newInstance(contextProvider.get(), appModuleRepositoryProvider.get(), savedStateHandleProvider.get(), coachStoreProvider.get());
  }

  public static SubmoduleVM_Factory create(Provider<Context> contextProvider,
      Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoachStore> coachStoreProvider) {
    return new SubmoduleVM_Factory(contextProvider, appModuleRepositoryProvider, savedStateHandleProvider, coachStoreProvider);
  }

  /**
   * The argument order here must stay the same as the SubmoduleVM constructor's.
   */
  public static SubmoduleVM newInstance(Context context, AppModuleRepository appModuleRepository,
      SavedStateHandle savedStateHandle, CoachStore coachStore) {
    return new SubmoduleVM(context, appModuleRepository, savedStateHandle, coachStore);
  }
}
