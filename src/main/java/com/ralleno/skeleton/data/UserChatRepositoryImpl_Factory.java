/*
 * Creates UserChatRepositoryImpl objects for Dagger from an API helper provider and a profile
 * store provider. get() resolves both on each call and forwards them through newInstance to the
 * repository constructor, so callers receive a new repository each time.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.ProfileStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserChatRepositoryImpl_Factory implements Factory<UserChatRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  public UserChatRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<ProfileStore> profileStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public UserChatRepositoryImpl get() {
    // The API helper is obtained first, then the profile store, and an exception from either stops
    // construction.
    return newInstance(apiHelperProvider.get(), profileStoreProvider.get());
  }

  public static UserChatRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<ProfileStore> profileStoreProvider) {
    return new UserChatRepositoryImpl_Factory(apiHelperProvider, profileStoreProvider);
  }

  public static UserChatRepositoryImpl newInstance(ApiHelper apiHelper,
      ProfileStore profileStore) {
    return new UserChatRepositoryImpl(apiHelper, profileStore);
  }
}
