/*
 * Builds TrainerStore objects for Dagger: get() asks contextProvider for a Context and forwards it
 * to newInstance, which calls the TrainerStore constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrainerStore_Factory implements Factory<TrainerStore> {
  private final Provider<Context> contextProvider;

  public TrainerStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TrainerStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Gives the same result as the public constructor, keeping the provider without invoking it.
   */
  public static TrainerStore_Factory create(Provider<Context> contextProvider) {
    return new TrainerStore_Factory(contextProvider);
  }

  public static TrainerStore newInstance(Context context) {
    return new TrainerStore(context);
  }
}
