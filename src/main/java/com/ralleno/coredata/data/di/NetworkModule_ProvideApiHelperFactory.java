/*
 * Hands out ApiHelperImpl typed as ApiHelper. get() pulls a fresh implementation from its provider
 * and passes it through the module's provide method. This factory holds no instance of its own.
 */
package com.ralleno.coredata.data.di;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.api.ApiHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * ApiHelperImpl as the "normal" ApiHelper; the component keeps one.
 */
public final class NetworkModule_ProvideApiHelperFactory implements Factory<ApiHelper> {
  /**
   * Supplies the concrete ApiHelperImpl that gets bound to the interface.
   */
  private final Provider<ApiHelperImpl> apiHelperProvider;

  public NetworkModule_ProvideApiHelperFactory(Provider<ApiHelperImpl> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    // One provider call and one module call per invocation.
    return provideApiHelper(apiHelperProvider.get());
  }

  public static NetworkModule_ProvideApiHelperFactory create(Provider<ApiHelperImpl> apiHelperProvider) {
    return new NetworkModule_ProvideApiHelperFactory(apiHelperProvider);
  }

  public static ApiHelper provideApiHelper(ApiHelperImpl apiHelper) {
    // A null return from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiHelper(apiHelper));
  }
}
