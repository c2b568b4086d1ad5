/*
 * Supplies Authentication objects to Dagger: get() asks the stored Context provider for a Context
 * and hands it to newInstance, which calls the constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Authentication_Factory implements Factory<Authentication> {
  private final Provider<Context> contextProvider;

  public Authentication_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Authentication get() {
    // The Context is fetched at each call rather than at construction, so every get() yields a new
    // Authentication.
    return newInstance(contextProvider.get());
  }

  public static Authentication_Factory create(Provider<Context> contextProvider) {
    return new Authentication_Factory(contextProvider);
  }

  public static Authentication newInstance(Context context) {
    return new Authentication(context);
  }
}
