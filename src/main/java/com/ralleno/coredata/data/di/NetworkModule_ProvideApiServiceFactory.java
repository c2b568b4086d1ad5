/*
 * Creates the app servers' Retrofit interface from a Retrofit instance. Each get() takes the
 * Retrofit from its provider and asks the module to create the service. The factory keeps nothing
 * between calls.
 */
package com.ralleno.coredata.data.di;

import com.ralleno.coredata.data.api.ApiService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The app servers' Retrofit interface; the component keeps one.
 */
public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  /**
   * The Retrofit that this service's base URL and client come from.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Calls the module every time; nothing is reused at this level.
    return provideApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideApiService(Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(retrofit));
  }
}
