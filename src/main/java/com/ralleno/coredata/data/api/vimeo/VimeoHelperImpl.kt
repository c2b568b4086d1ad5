/*
 * Maps the helper's three calls to the injected "vimeo" service, adding only the header prefix.
 */
package com.ralleno.coredata.data.api.vimeo

import com.ralleno.coredata.data.models.VimeoResponse
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response

/**
 * Forwards each call to VimeoService with the token as a bearer header.
 */
class VimeoHelperImpl @Inject constructor(
    @Named("vimeo") private val vimeoService: VimeoService
) : VimeoHelper {

    /**
     * The token is expected without a prefix, since "Bearer " is added here; a token already
     * carrying it would get it twice.
     */
    override suspend fun getVideo(id: String, token: String): Response<VimeoVideoDownloadDto> =
        vimeoService.getVideo(id, "Bearer $token")

    /**
     * The channel id and page pass through unchanged; only the token is reshaped.
     */
    override suspend fun getChannelShowcaseVideos(
        channelId: String,
        page: Int,
        token: String
    ): Response<VimeoResponse> = vimeoService.getShowcaseVideos(channelId, page, "Bearer $token")

    override suspend fun getChannelFolderVideos(
        channelId: String,
        page: Int,
        token: String
    ): Response<VimeoResponse> = vimeoService.getFolderVideos(channelId, page, "Bearer $token")
}
