/*
 * Builds WorkoutMaterialRepositoryImpl objects for Dagger from three providers: the API helper,
 * the language repository and the material store. get resolves all three in that order and passes
 * them to newInstance, which constructs a new repository on each call.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.MaterialStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkoutMaterialRepositoryImpl_Factory implements Factory<WorkoutMaterialRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<MaterialStore> materialStoreProvider;

  public WorkoutMaterialRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<MaterialStore> materialStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.materialStoreProvider = materialStoreProvider;
  }

  @Override
  public WorkoutMaterialRepositoryImpl get() {
    // If a provider throws, the later ones are not called and no repository is created.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), materialStoreProvider.get());
  }

  /**
   * Only wraps the three providers in a new factory; the providers are resolved later, when get is
   * called.
   */
  public static WorkoutMaterialRepositoryImpl_Factory create(
      Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<MaterialStore> materialStoreProvider) {
    return new WorkoutMaterialRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, materialStoreProvider);
  }

  /**
   * Constructs the repository from values that are already resolved, in the constructor's order.
   */
  public static WorkoutMaterialRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, MaterialStore materialStore) {
    return new WorkoutMaterialRepositoryImpl(apiHelper, languageRepository, materialStore);
  }
}
