package com.obveria.api

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp
import com.ralleno.coredata.data.di.VIMEO_URL
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of [Vimeo] against VIMEO_URL (the system property vimeo.url overrides it). Each request
 * carries the app property "vimeoToken" as a bearer Authorization header when there is one.
 */
class VimeoService(properties: PropertiesRepositoryImp) : Vimeo by create(properties) {

    private companion object {

        fun create(properties: PropertiesRepositoryImp): Vimeo {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = properties.getPropertyByName("vimeoToken")
                    val request = chain.request()
                    chain.proceed(if (token.isNullOrEmpty()) request
                        else request.newBuilder().header("Authorization", "Bearer $token").build())
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(VIMEO_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Vimeo::class.java)
        }
    }
}
