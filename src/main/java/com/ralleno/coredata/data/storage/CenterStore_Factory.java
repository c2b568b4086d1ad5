/*
 * Builds CenterStore instances for Dagger by pulling a Context from the held provider on each
 * get() and passing it to the constructor through newInstance.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CenterStore_Factory implements Factory<CenterStore> {
  private final Provider<Context> contextProvider;

  public CenterStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CenterStore get() {
    return newInstance(contextProvider.get());
  }

  public static CenterStore_Factory create(Provider<Context> contextProvider) {
    return new CenterStore_Factory(contextProvider);
  }

  /**
   * A static route that skips the provider, so a caller that already holds a Context can build a
   * CenterStore directly.
   */
  public static CenterStore newInstance(Context context) {
    return new CenterStore(context);
  }
}
