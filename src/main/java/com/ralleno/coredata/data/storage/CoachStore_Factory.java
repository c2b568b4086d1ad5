/*
 * Supplies CoachStore instances: each get() reads one Context from the stored provider and
 * forwards it to newInstance, which runs the CoachStore constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoachStore_Factory implements Factory<CoachStore> {
  private final Provider<Context> contextProvider;

  public CoachStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoachStore get() {
    return newInstance(contextProvider.get());
  }

  public static CoachStore_Factory create(Provider<Context> contextProvider) {
    return new CoachStore_Factory(contextProvider);
  }

  /**
   * Can be used without a provider when the Context is already at hand.
   */
  public static CoachStore newInstance(Context context) {
    return new CoachStore(context);
  }
}
