package com.ralleno.workouts_module.training.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds WorkoutRepositoryImpl; the module binds it as the one WorkoutRepository.
 */
public final class WorkoutRepositoryImpl_Factory implements Factory<WorkoutRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public WorkoutRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider, Provider<LanguageRepository> languageRepositoryProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public WorkoutRepositoryImpl get() {
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get());
  }

  public static WorkoutRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider, Provider<LanguageRepository> languageRepositoryProvider) {
    return new WorkoutRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider);
  }

  public static WorkoutRepositoryImpl newInstance(ApiHelper apiHelper, LanguageRepository languageRepository) {
    return new WorkoutRepositoryImpl(apiHelper, languageRepository);
  }
}
