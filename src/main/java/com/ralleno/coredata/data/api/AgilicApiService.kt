/*
 * Declares Retrofit calls to a remote service: a form-encoded token request and three calls keyed
 * by an email address in the path. Each of those three takes its Authorization header value from
 * the caller, and the Retrofit instance's converter serializes the body.
 */
package com.ralleno.coredata.data.api

import com.ralleno.coredata.data.models.AgilicConstentRequest
import com.ralleno.coredata.data.models.AgilicOauthResponse
import com.ralleno.coredata.data.models.AgilicPushFeedback
import com.ralleno.coredata.data.models.AgilicRegisterRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AgilicApiService {

    /**
     * The client credentials travel in the form body, out of the request address, and the
     * defaults apply when the caller omits them.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun authenticateAgilic(
        @Field("grant_type") grantType: String = "client_credentials",
        @Field("client_id") client_id: String = "YOUR_CLIENT_ID",
        @Field("client_secret") client_secret: String = "YOUR_CLIENT_SECRET"
    ): Response<AgilicOauthResponse>


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL; registryDevice has no such slash and resolves below the base URL.
     */
    @PUT("/apps/consent/{email_param}")
    suspend fun acceptGDPRAgilic(
        @Header("Authorization") accessToken: String,
        @Path("email_param") email: String,
        @Body consentBody: AgilicConstentRequest
    ): Response<String>

    /**
     * Response<Void> has no body to convert, so callers can read only the status.
     */
    @PUT("apps/register/{email_param}")
    suspend fun registryDevice(
        @Header("Authorization") accessToken: String,
        @Path("email_param") email: String,
        @Body agilicRegisterRequest: AgilicRegisterRequest
    ): Response<Void>

    @POST("/apps/feedback/{email_param}")
    suspend fun pushFeedback(
        @Header("Authorization") accessToken: String,
        @Path("email_param") email: String,
        @Body body: AgilicPushFeedback
    ): Response<String>
}
