/*
 * Supplies InitNutritionAuthUseCase by delegating to the held NutritionRepositoryModule. get()
 * fetches a Context from its provider and passes it, with the module, to the static
 * provideNutritionInitUseCase, which calls the module's method and rejects a null result.
 */
package com.ralleno.skeleton.di;

import android.content.Context;

import com.obveria.nutrition.domain.InitNutritionAuthUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NutritionRepositoryModule_ProvideNutritionInitUseCaseFactory implements Factory<InitNutritionAuthUseCase> {
  private final NutritionRepositoryModule module;

  private final Provider<Context> contextProvider;

  public NutritionRepositoryModule_ProvideNutritionInitUseCaseFactory(
      NutritionRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InitNutritionAuthUseCase get() {
    return provideNutritionInitUseCase(module, contextProvider.get());
  }

  public static NutritionRepositoryModule_ProvideNutritionInitUseCaseFactory create(
      NutritionRepositoryModule module, Provider<Context> contextProvider) {
    return new NutritionRepositoryModule_ProvideNutritionInitUseCaseFactory(module, contextProvider);
  }

  public static InitNutritionAuthUseCase provideNutritionInitUseCase(NutritionRepositoryModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module's method returns null,
    // so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideNutritionInitUseCase(context));
  }
}
