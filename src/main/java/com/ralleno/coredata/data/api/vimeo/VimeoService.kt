/*
 * Declares the Vimeo endpoints as suspend Retrofit calls. Each returns the raw Response, so a
 * non-2xx status arrives as a Response to inspect rather than as a thrown HTTP exception. The two
 * list calls share one result type and paging scheme.
 */
package com.ralleno.coredata.data.api.vimeo

import com.ralleno.coredata.data.models.VimeoResponse
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Vimeo API calls the app makes, with the channel's token as a bearer Authorization header.
 */
interface VimeoService {

    /**
     * Fetches one video by its id. The caller builds the whole Authorization value; Retrofit sends
     * it exactly as given.
     */
    @GET("videos/{id}")
    suspend fun getVideo(
        @Path("id") id: String,
        @Header("Authorization") authorization: String
    ): Response<VimeoVideoDownloadDto>

    /**
     * Returns one page of a showcase's videos. Each call yields only the page asked for, so
     * reading every video means requesting page 1, 2, … in turn.
     */
    @GET("me/albums/{channelId}/videos")
    suspend fun getShowcaseVideos(
        @Path("channelId") channelId: String,
        @Query("page") page: Int,
        @Header("Authorization") authorization: String
    ): Response<VimeoResponse>

    /**
     * Pages the same way and parses into the same VimeoResponse as the showcase call, but under
     * the projects path.
     */
    @GET("me/projects/{channelId}/videos")
    suspend fun getFolderVideos(
        @Path("channelId") channelId: String,
        @Query("page") page: Int,
        @Header("Authorization") authorization: String
    ): Response<VimeoResponse>
}
