/*
 * Builds the app modules' DataStore from the application Context. get() asks the Context provider
 * each time and hands the result to the static method, which calls the module. The factory itself
 * caches nothing; every get() calls the module again.
 */
package com.ralleno.coredata.data.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.ralleno.coredata.data.models.AppModules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The app modules' DataStore, in the application's files; the component keeps one (singleton).
 */
public final class DataStoreModule_ProvideAppModulesDataStoreFactory implements Factory<DataStore<AppModules>> {
  /**
   * Resolved lazily, on each get(), not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideAppModulesDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<AppModules> get() {
    // A new module call on every invocation.
    return provideAppModulesDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideAppModulesDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideAppModulesDataStoreFactory(contextProvider);
  }

  public static DataStore<AppModules> provideAppModulesDataStore(Context context) {
    // Throws NullPointerException if the module method returns null, so a missing store fails here
    // rather than later at first use.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAppModulesDataStore(context));
  }
}
