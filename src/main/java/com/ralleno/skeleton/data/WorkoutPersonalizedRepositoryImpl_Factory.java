/*
 * Builds WorkoutPersonalizedRepositoryImpl objects for Dagger from three providers: the API
 * helper, the language repository and the personalized workout store. get resolves them in that
 * order and hands them to newInstance, which constructs a new repository on every call. The
 * factory caches nothing, so any sharing of the store or helper comes from the providers' scoping.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.PersonalizedWorkoutStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkoutPersonalizedRepositoryImpl_Factory implements Factory<WorkoutPersonalizedRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider;

  public WorkoutPersonalizedRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.personalizedWorkoutStoreProvider = personalizedWorkoutStoreProvider;
  }

  @Override
  public WorkoutPersonalizedRepositoryImpl get() {
    // Arguments are evaluated left to right, so a failure in the language repository provider
    // means the workout store provider is never asked.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), personalizedWorkoutStoreProvider.get());
  }

  /**
   * Only wraps the three providers in a new factory; no dependency is resolved until get is
   * called.
   */
  public static WorkoutPersonalizedRepositoryImpl_Factory create(
      Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider) {
    return new WorkoutPersonalizedRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, personalizedWorkoutStoreProvider);
  }

  /**
   * Builds the repository directly from resolved values, skipping the providers, in the
   * constructor's order.
   */
  public static WorkoutPersonalizedRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, PersonalizedWorkoutStore personalizedWorkoutStore) {
    return new WorkoutPersonalizedRepositoryImpl(apiHelper, languageRepository, personalizedWorkoutStore);
  }
}
