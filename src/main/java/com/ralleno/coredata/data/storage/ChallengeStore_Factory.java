/*
 * Gives Dagger a Factory for ChallengeStore: the constructor only stores the Context provider,
 * which is not consulted until get() runs.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChallengeStore_Factory implements Factory<ChallengeStore> {
  private final Provider<Context> contextProvider;

  public ChallengeStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChallengeStore get() {
    // Nothing is cached here, so two get() calls create two separate ChallengeStore objects.
    return newInstance(contextProvider.get());
  }

  public static ChallengeStore_Factory create(Provider<Context> contextProvider) {
    return new ChallengeStore_Factory(contextProvider);
  }

  public static ChallengeStore newInstance(Context context) {
    return new ChallengeStore(context);
  }
}
