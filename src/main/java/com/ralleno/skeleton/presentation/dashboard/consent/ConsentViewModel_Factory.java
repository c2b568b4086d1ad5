/*
 * Dagger factory that builds a ConsentViewModel from a single AppUpdateRepository provider. The
 * provider is stored unresolved and queried again on each get(), which passes the result to
 * newInstance, so every call returns a new view model. create() builds a new factory each time it
 * is called.
 */
package com.ralleno.skeleton.presentation.dashboard.consent;

import com.ralleno.skeleton.domain.AppUpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConsentViewModel_Factory implements Factory<ConsentViewModel> {
  private final Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider;

  public ConsentViewModel_Factory(
      Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider) {
    this.appModuleUpdateRepositoryProvider = appModuleUpdateRepositoryProvider;
  }

  @Override
  public ConsentViewModel get() {
    return newInstance(appModuleUpdateRepositoryProvider.get());
  }

  public static ConsentViewModel_Factory create(
      Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider) {
    return new ConsentViewModel_Factory(appModuleUpdateRepositoryProvider);
  }

  public static ConsentViewModel newInstance(AppUpdateRepository appModuleUpdateRepository) {
    return new ConsentViewModel(appModuleUpdateRepository);
  }
}
