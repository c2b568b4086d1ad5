/*
 * Builds the Vimeo Retrofit on the client passed in. The base URL is not an input here, so it
 * comes from inside the module method. Each get() resolves the client and calls the module.
 */
package com.ralleno.coredata.data.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The "vimeo" Retrofit, on VIMEO_URL; the component keeps one.
 */
public final class NetworkModule_ProvideRetrofitVimeoFactory implements Factory<Retrofit> {
  /**
   * Supplies the client meant for Vimeo, kept apart from the "normal" one that carries
   * AuthInterceptor.
   */
  private final Provider<OkHttpClient> vimeoOkHttpClientProvider;

  public NetworkModule_ProvideRetrofitVimeoFactory(Provider<OkHttpClient> vimeoOkHttpClientProvider) {
    this.vimeoOkHttpClientProvider = vimeoOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // One module call per invocation, with no reuse at this level.
    return provideRetrofitVimeo(vimeoOkHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitVimeoFactory create(Provider<OkHttpClient> vimeoOkHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitVimeoFactory(vimeoOkHttpClientProvider);
  }

  public static Retrofit provideRetrofitVimeo(OkHttpClient vimeoOkHttpClient) {
    // A null Retrofit from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitVimeo(vimeoOkHttpClient));
  }
}
