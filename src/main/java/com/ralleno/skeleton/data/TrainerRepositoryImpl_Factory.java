/*
 * Creates TrainerRepositoryImpl objects for Dagger from an API helper provider and a TrainerStore
 * provider. Both are resolved only inside get() and passed through newInstance to the repository
 * constructor, giving a new repository per call.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.TrainerStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrainerRepositoryImpl_Factory implements Factory<TrainerRepositoryImpl> {
  private final Provider<ApiHelper> apiServiceProvider;

  /**
   * This provides a TrainerStore, a different type from the CoachStore that
   * ChatTrainersRepositoryImpl_Factory injects under a similarly named field.
   */
  private final Provider<TrainerStore> trainerStoreProvider;

  public TrainerRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<TrainerStore> trainerStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.trainerStoreProvider = trainerStoreProvider;
  }

  @Override
  public TrainerRepositoryImpl get() {
    return newInstance(apiServiceProvider.get(), trainerStoreProvider.get());
  }

  public static TrainerRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceProvider,
      Provider<TrainerStore> trainerStoreProvider) {
    return new TrainerRepositoryImpl_Factory(apiServiceProvider, trainerStoreProvider);
  }

  public static TrainerRepositoryImpl newInstance(ApiHelper apiService,
      TrainerStore trainerStore) {
    return new TrainerRepositoryImpl(apiService, trainerStore);
  }
}
