/*
 * Builds two separate Retrofit stacks, told apart by @Named qualifiers: "normal" for the app's own
 * service and "vimeo" for the Vimeo API. In each stack Hilt resolves an OkHttpClient, then a
 * Retrofit with a Gson converter and base URL, then the service interface created from it. It also
 * binds helper implementations to their interfaces. Every provider except the base URL and the app
 * name is a singleton, so each stack reuses one client and one Retrofit.
 */
package com.ralleno.coredata.data.di

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.api.ApiHelperImpl
import com.ralleno.coredata.data.api.ApiService
import com.ralleno.coredata.data.api.interceptor.AuthInterceptor
import com.ralleno.coredata.data.api.vimeo.VimeoHelper
import com.ralleno.coredata.data.api.vimeo.VimeoHelperImpl
import com.ralleno.coredata.data.api.vimeo.VimeoService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both base URLs end in "/" so relative endpoint paths resolve beneath them. The system properties
 * service.url and vimeo.url point them elsewhere (the stand-in server on this machine).
 */
val SERVICE_URL: String = System.getProperty("service.url") ?: "https://app.platform.example/"
val VIMEO_URL: String = System.getProperty("vimeo.url") ?: "https://api.vimeo.com/"

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Named("normal")
    fun provideBaseUrl() = SERVICE_URL

    /**
     * Interceptors run in the order added. Logging runs before AuthInterceptor, so any change
     * AuthInterceptor makes to the request does not appear in the logged request.
     */
    @Provides
    @Named("normal")
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs headers and full request and response bodies for every call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .build()
    }

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in "/", so a service.url override
     * must keep the trailing slash.
     */
    @Provides
    @Named("normal")
    @Singleton
    fun provideRetrofit(
        @Named("normal") okHttpClient: OkHttpClient,
        @Named("normal") BASE_URL: String,
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .build()

    @Provides
    @Named("normal")
    @Singleton
    fun provideApiService(@Named("normal") retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    @Provides
    @Named("normal")
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

    /**
     * Unqualified, so any String injected without a qualifier gets this value, and another
     * unqualified String provider would clash as a duplicate binding.
     */
    @Provides
    fun provideAppName() = "vivagym"

    @Provides
    @Named("vimeo")
    @Singleton
    fun provideVimeoApiHelper(apiHelper: VimeoHelperImpl): VimeoHelper = apiHelper

    @Provides
    @Named("vimeo")
    @Singleton
    fun provideVimeoApiService(@Named("vimeo") retrofit: Retrofit): VimeoService =
        retrofit.create(VimeoService::class.java)

    /**
     * Reads VIMEO_URL directly instead of injecting a URL; the same trailing-slash rule applies to
     * a vimeo.url override.
     */
    @Provides
    @Named("vimeo")
    @Singleton
    fun provideRetrofitVimeo(@Named("vimeo") vimeoOkHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(
                GsonConverterFactory.create()
            )
            .baseUrl(VIMEO_URL)
            .client(vimeoOkHttpClient)
            .build()

    /**
     * Vimeo calls get logging only, because AuthInterceptor is not attached to this client.
     */
    @Provides
    @Named("vimeo")
    @Singleton
    fun provideVimeoOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()
    }
}
