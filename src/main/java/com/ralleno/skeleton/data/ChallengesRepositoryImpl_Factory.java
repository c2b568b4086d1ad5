/*
 * Creates ChallengesRepositoryImpl objects for Dagger from providers of an API helper and a
 * challenge store. Both providers are read lazily inside get(), in that order. The results go
 * through newInstance to the repository constructor, so a fresh repository comes back on each
 * call.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.ChallengeStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChallengesRepositoryImpl_Factory implements Factory<ChallengesRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<ChallengeStore> challengeStoreProvider;

  public ChallengesRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<ChallengeStore> challengeStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.challengeStoreProvider = challengeStoreProvider;
  }

  @Override
  public ChallengesRepositoryImpl get() {
    return newInstance(apiHelperProvider.get(), challengeStoreProvider.get());
  }

  public static ChallengesRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<ChallengeStore> challengeStoreProvider) {
    return new ChallengesRepositoryImpl_Factory(apiHelperProvider, challengeStoreProvider);
  }

  public static ChallengesRepositoryImpl newInstance(ApiHelper apiHelper,
      ChallengeStore challengeStore) {
    // Usable without any provider when both dependencies are already at hand.
    return new ChallengesRepositoryImpl(apiHelper, challengeStore);
  }
}
