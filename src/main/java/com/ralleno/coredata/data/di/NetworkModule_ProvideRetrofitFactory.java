/*
 * Builds the "normal" Retrofit from two inputs: an OkHttpClient and a base URL string. get()
 * resolves both providers, in that order, and passes them to the module. The result comes straight
 * from the module, with no caching here.
 */
package com.ralleno.coredata.data.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The "normal" Retrofit, on the "normal" client and base URL; the component keeps one.
 */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * Supplies the client that the Retrofit sends requests through.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the base URL string; it is typed only as String, so the component decides which
   * string binding feeds it.
   */
  private final Provider<String> BASE_URLProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<String> BASE_URLProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.BASE_URLProvider = BASE_URLProvider;
  }

  @Override
  public Retrofit get() {
    // The arguments keep the module method's order: client first, then URL.
    return provideRetrofit(okHttpClientProvider.get(), BASE_URLProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<String> BASE_URLProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, BASE_URLProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, String BASE_URL) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, BASE_URL));
  }
}
