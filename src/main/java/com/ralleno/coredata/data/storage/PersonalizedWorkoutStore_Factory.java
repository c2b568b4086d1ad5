/*
 * Provides PersonalizedWorkoutStore objects to Dagger. The Context provider passed to the
 * constructor or to create is stored unchanged and is resolved only when get() is called, which
 * then builds the store through newInstance.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonalizedWorkoutStore_Factory implements Factory<PersonalizedWorkoutStore> {
  private final Provider<Context> contextProvider;

  public PersonalizedWorkoutStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersonalizedWorkoutStore get() {
    return newInstance(contextProvider.get());
  }

  public static PersonalizedWorkoutStore_Factory create(Provider<Context> contextProvider) {
    return new PersonalizedWorkoutStore_Factory(contextProvider);
  }

  /**
   * Bypasses the provider, so the caller supplies the Context itself.
   */
  public static PersonalizedWorkoutStore newInstance(Context context) {
    return new PersonalizedWorkoutStore(context);
  }
}
