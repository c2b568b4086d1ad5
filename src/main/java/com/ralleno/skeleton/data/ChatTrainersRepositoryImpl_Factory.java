/*
 * Creates ChatTrainersRepositoryImpl objects for Dagger from providers of an API helper and a
 * CoachStore. get() asks each provider once per call and passes the results through newInstance to
 * the repository constructor. It returns a new repository every time.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.CoachStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatTrainersRepositoryImpl_Factory implements Factory<ChatTrainersRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * The value passed on as trainerStore has type CoachStore, and newInstance and the repository
   * constructor take that same type.
   */
  private final Provider<CoachStore> trainerStoreProvider;

  public ChatTrainersRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<CoachStore> trainerStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.trainerStoreProvider = trainerStoreProvider;
  }

  @Override
  public ChatTrainersRepositoryImpl get() {
    return newInstance(apiHelperProvider.get(), trainerStoreProvider.get());
  }

  public static ChatTrainersRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<CoachStore> trainerStoreProvider) {
    return new ChatTrainersRepositoryImpl_Factory(apiHelperProvider, trainerStoreProvider);
  }

  public static ChatTrainersRepositoryImpl newInstance(ApiHelper apiHelper,
      CoachStore trainerStore) {
    return new ChatTrainersRepositoryImpl(apiHelper, trainerStore);
  }
}
