package com.ralleno.coredata.data.api.interceptor

import com.google.gson.Gson
import com.ralleno.coredata.data.di.SERVICE_URL
import com.ralleno.coredata.data.models.LoginResponse
import com.ralleno.coredata.data.storage.Authentication
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the stored access token as a bearer Authorization header. When the server answers 401 and
 * a refresh token is stored, it renews both tokens through api/email/refresh and sends the request
 * once more.
 */
class AuthInterceptor @Inject constructor(
    private val authentication: Authentication
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(withToken(chain.request()))
        val refreshToken = authentication.refreshToken
        if (response.code != 401 || refreshToken == null) return response
        // The refused answer is closed before the refresh call (OkHttp allows no second call
        // while its body is open), keeping its body to return it when the refresh fails.
        val refusedBody = response.peekBody(Long.MAX_VALUE)
        response.close()
        val refreshUrl = SERVICE_URL.toHttpUrl().newBuilder()
            .addPathSegments("api/email/refresh")
            .addQueryParameter("refresh_token", refreshToken)
            .build()
        val renewed = chain.proceed(Request.Builder().url(refreshUrl).build()).use {
            if (it.isSuccessful) Gson().fromJson(it.body?.string(), LoginResponse::class.java) else null
        }
        if (renewed?.accessToken == null) return response.newBuilder().body(refusedBody).build()
        authentication.saveAccessToken(renewed.accessToken)
        authentication.saveRefreshToken(renewed.refreshToken)
        renewed.expiresIn?.let { authentication.saveAccessTokenTime(it) }
        return chain.proceed(withToken(chain.request()))
    }

    private fun withToken(request: Request): Request {
        val token = authentication.accessToken ?: return request
        return request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
