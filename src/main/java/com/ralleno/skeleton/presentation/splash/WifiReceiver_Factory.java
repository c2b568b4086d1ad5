/*
 * Builds WifiReceiver objects from a Context. On each call, get() fetches a Context from the
 * stored provider and passes it to newInstance, which runs the constructor. create() wraps a
 * provider in a new factory, and newInstance serves callers that already hold a Context.
 */
package com.ralleno.skeleton.presentation.splash;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WifiReceiver_Factory implements Factory<WifiReceiver> {
  private final Provider<Context> contextProvider;

  public WifiReceiver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiReceiver get() {
    return newInstance(contextProvider.get());
  }

  public static WifiReceiver_Factory create(Provider<Context> contextProvider) {
    return new WifiReceiver_Factory(contextProvider);
  }

  public static WifiReceiver newInstance(Context context) {
    return new WifiReceiver(context);
  }
}
