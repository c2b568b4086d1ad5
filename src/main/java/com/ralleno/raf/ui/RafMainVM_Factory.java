/*
 * Builds RafMainVM for Dagger from a RafRepository and a ProfileStore reached through providers.
 * get resolves both providers and passes the results to newInstance, which is the single place
 * that runs the constructor.
 */
package com.ralleno.raf.ui;

import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.raf.domain.RafRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RafMainVM_Factory implements Factory<RafMainVM> {
  private final Provider<RafRepository> rafRepositoryProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  public RafMainVM_Factory(Provider<RafRepository> rafRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider) {
    this.rafRepositoryProvider = rafRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public RafMainVM get() {
    // A new view model is built on every call, from whatever values the providers return at that
    // moment.
    return newInstance(rafRepositoryProvider.get(), profileStoreProvider.get());
  }

  public static RafMainVM_Factory create(Provider<RafRepository> rafRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider) {
    return new RafMainVM_Factory(rafRepositoryProvider, profileStoreProvider);
  }

  public static RafMainVM newInstance(RafRepository rafRepository, ProfileStore profileStore) {
    return new RafMainVM(rafRepository, profileStore);
  }
}
