/*
 * Supplies PropertiesStore instances: get() resolves the stored Context provider at call time and
 * delegates to newInstance, which calls the PropertiesStore constructor with that Context.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PropertiesStore_Factory implements Factory<PropertiesStore> {
  private final Provider<Context> contextProvider;

  public PropertiesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PropertiesStore get() {
    return newInstance(contextProvider.get());
  }

  public static PropertiesStore_Factory create(Provider<Context> contextProvider) {
    return new PropertiesStore_Factory(contextProvider);
  }

  /**
   * Callers that hold a Context can build a PropertiesStore here without any provider.
   */
  public static PropertiesStore newInstance(Context context) {
    return new PropertiesStore(context);
  }
}
