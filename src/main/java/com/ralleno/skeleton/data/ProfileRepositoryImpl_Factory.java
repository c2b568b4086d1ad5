/*
 * Creates ProfileRepositoryImpl objects for Dagger from an API helper provider and a profile store
 * provider. get() resolves both when called and passes them via newInstance to the repository
 * constructor, so each call returns a distinct repository.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.ProfileStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<ApiHelper> apiServiceProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  public ProfileRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<ProfileStore> profileStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // The API helper is fetched before the profile store, which matches the constructor's
    // parameter order.
    return newInstance(apiServiceProvider.get(), profileStoreProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceProvider,
      Provider<ProfileStore> profileStoreProvider) {
    return new ProfileRepositoryImpl_Factory(apiServiceProvider, profileStoreProvider);
  }

  public static ProfileRepositoryImpl newInstance(ApiHelper apiService,
      ProfileStore profileStore) {
    return new ProfileRepositoryImpl(apiService, profileStore);
  }
}
