/*
 * Declares the three Vimeo calls: one video by id, and paged videos of a channel's showcase or
 * folder. Each call suspends and returns the raw Retrofit Response, so callers check the status
 * and body themselves.
 */
package com.ralleno.coredata.data.api.vimeo

import com.ralleno.coredata.data.models.VimeoResponse
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import retrofit2.Response

interface VimeoHelper {

    suspend fun getVideo(id: String, token: String): Response<VimeoVideoDownloadDto>

    suspend fun getChannelShowcaseVideos(channelId: String, page: Int, token: String): Response<VimeoResponse>

    suspend fun getChannelFolderVideos(channelId: String, page: Int, token: String): Response<VimeoResponse>
}
