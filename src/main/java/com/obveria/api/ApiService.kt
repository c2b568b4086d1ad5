package com.obveria.api

import com.google.gson.GsonBuilder
import com.obveria.api.domain.model.ActivityPhoto
import com.obveria.api.domain.model.PhotoUrlModel
import com.obveria.authentication.Authentication
import com.ralleno.coredata.data.api.interceptor.AuthInterceptor
import com.ralleno.coredata.data.di.SERVICE_URL
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.ralleno.coredata.data.storage.Authentication as StoredTokens

/**
 * The client of every call in [Api], against the platform's base URL (SERVICE_URL, which the
 * system property service.url overrides). Tokens are handled as for the Kotlin client, by
 * coredata's AuthInterceptor over the same stored tokens: each request carries the access token
 * as a bearer Authorization header, and a 401 renews it once with the refresh token. Replies typed
 * String are read as plain text, everything else as JSON (a class photo that is no object reads as
 * an empty one).
 */
class ApiService(authentication: Authentication) : Api by create(authentication) {

    private companion object {

        fun create(authentication: Authentication): Api {
            val tokens = authentication as? StoredTokens ?: StoredTokens(authentication.context)
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(tokens))
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build()
            return Retrofit.Builder()
                .baseUrl(SERVICE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .registerTypeAdapter(PhotoUrlModel::class.java, ActivityPhoto.ActivityPhotoDeserializer()).create()))
                .build()
                .create(Api::class.java)
        }
    }
}
