package com.obveria.api

import com.obveria.authentication.Authentication
import com.ralleno.coredata.data.di.SERVICE_URL
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The client of every call in [Api], against the platform's base URL (SERVICE_URL, which the
 * system property service.url overrides). Each request carries the stored access token as a
 * bearer Authorization header, read when the request is sent; with no token stored none is added.
 * Replies typed String are read as plain text, everything else as JSON.
 */
class ApiService(authentication: Authentication) : Api by create(authentication) {

    private companion object {

        fun create(authentication: Authentication): Api {
            val token = Interceptor { chain ->
                val request = chain.request()
                val accessToken = authentication.accessToken
                chain.proceed(
                    if (accessToken.isNullOrEmpty()) request
                    else request.newBuilder().header("Authorization", "Bearer $accessToken").build()
                )
            }
            val client = OkHttpClient.Builder()
                .addInterceptor(token)
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build()
            return Retrofit.Builder()
                .baseUrl(SERVICE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api::class.java)
        }
    }
}
