/*
 * Supplies the LanguageRepository that SharedModule's providesLanguage builds from a Context: get
 * fetches the Context from the held provider, calls the module and rejects a null result.
 */
package com.ralleno.shared.di;

import android.content.Context;

import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedModule_ProvidesLanguageFactory implements Factory<LanguageRepository> {
  private final Provider<Context> contextProvider;

  public SharedModule_ProvidesLanguageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageRepository get() {
    return providesLanguage(contextProvider.get());
  }

  public static SharedModule_ProvidesLanguageFactory create(Provider<Context> contextProvider) {
    return new SharedModule_ProvidesLanguageFactory(contextProvider);
  }

  public static LanguageRepository providesLanguage(Context context) {
    // The module is reached through its static INSTANCE, so no module object has to be passed in;
    // a null return from providesLanguage throws here instead of reaching a consumer.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.providesLanguage(context));
  }
}
