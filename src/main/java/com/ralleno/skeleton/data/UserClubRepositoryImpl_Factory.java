/*
 * Builds UserClubRepositoryImpl objects for Dagger from six dependency providers. The providers
 * are passed in once, through the constructor or through create, and kept in final fields. Each
 * later get call asks every provider for a value and passes the results to newInstance in
 * constructor order. newInstance then calls the repository constructor. The factory caches nothing
 * itself, so whether two repositories share a ProfileStore or another dependency depends only on
 * how each provider's binding is scoped.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.CenterStore;
import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.coredata.data.storage.SlotsStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserClubRepositoryImpl_Factory implements Factory<UserClubRepositoryImpl> {
  private final Provider<ApiHelper> apiServiceProvider;

  /**
   * Supplies a plain String; which value arrives is decided wherever the dependency graph binds a
   * String for this parameter.
   */
  private final Provider<String> appNameProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<CenterStore> centerStoreProvider;

  private final Provider<SlotsStore> slotsStoreProvider;

  public UserClubRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<String> appNameProvider, Provider<ProfileStore> profileStoreProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CenterStore> centerStoreProvider, Provider<SlotsStore> slotsStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appNameProvider = appNameProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.centerStoreProvider = centerStoreProvider;
    this.slotsStoreProvider = slotsStoreProvider;
  }

  @Override
  public UserClubRepositoryImpl get() {
    // Java evaluates these arguments left to right, so the API helper is resolved first and the
    // slots store last; if any provider throws, the later ones are never asked and no repository
    // is built.
    return newInstance(apiServiceProvider.get(), appNameProvider.get(), profileStoreProvider.get(), languageRepositoryProvider.get(), centerStoreProvider.get(), slotsStoreProvider.get());
  }

  public static UserClubRepositoryImpl_Factory create(
      Provider<ApiHelper> apiServiceProvider, Provider<String> appNameProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CenterStore> centerStoreProvider, Provider<SlotsStore> slotsStoreProvider) {
    return new UserClubRepositoryImpl_Factory(apiServiceProvider, appNameProvider, profileStoreProvider, languageRepositoryProvider, centerStoreProvider, slotsStoreProvider);
  }

  /**
   * Builds the repository directly from values that are already resolved, skipping the providers;
   * the parameters follow the repository constructor's order.
   */
  public static UserClubRepositoryImpl newInstance(ApiHelper apiService, String appName,
      ProfileStore profileStore, LanguageRepository languageRepository, CenterStore centerStore,
      SlotsStore slotsStore) {
    return new UserClubRepositoryImpl(apiService, appName, profileStore, languageRepository, centerStore, slotsStore);
  }
}
