/*
 * Implements VimeoRepository using two API helpers. Module lists come from the app's own API,
 * tagged with the current language from LanguageRepository. Single video downloads and channel
 * video lists go to the Vimeo helper with a token the caller supplies. Channel lists are gathered
 * page by page into one list, starting at page 1 and following each response's next link. Single
 * calls report errors through Result, while the paged listings return whatever was gathered before
 * a page failed.
 */
package com.ralleno.vimeo.repository

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.api.vimeo.VimeoHelper
import com.ralleno.coredata.data.models.VimeoModule
import com.ralleno.coredata.data.models.VimeoResponse
import com.ralleno.coredata.data.models.VimeoVideo
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.vimeo.domain.VimeoRepository
import javax.inject.Inject
import javax.inject.Named

class VimeoRepositoryImp @Inject constructor(
    @param:Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    @param:Named("vimeo") private val vimeoApiHelper: VimeoHelper,
) : VimeoRepository {

    /**
     * A null channelId is sent as an empty string. A null body becomes a failure with a generic
     * message, and nothing else about the response is checked.
     */
    override suspend fun getVimeoModules(channelId: String?): Result<List<VimeoModule>> {
        val response = apiHelper.getVimeoModules(
            language = languageRepository.getLanguage(),
            channelId = channelId.orEmpty()
        )
        return response.body()?.let {
            Result.success(it)
        } ?: Result.failure(Throwable("Error getting vimeo files"))
    }

    override suspend fun getVimeoFile(
        vimeoId: String,
        token: String
    ): Result<VimeoVideoDownloadDto> = runCatching {
        vimeoApiHelper.getVideo(
            id = vimeoId,
            token = token
        ).body()!!
    }

    override suspend fun getVimeoVideosShowcaseForChannel(
        channelId: String,
        token: String
    ): List<VimeoVideo> {
        val videos: MutableList<VimeoVideo> = mutableListOf()
        var nextPage = 1
        // Fetch pages until a request fails or there is no next page
        do {
            // The elvis break ends the loop in every stopping case: a failed page, a null next
            // link, or a page value that is not a number. For example,
            // "...videos?page=2&per_page=25" yields 2, and the next pass requests page 2.
            nextPage = getVimeoShowcaseVideos(
                channelId = channelId,
                page = nextPage,
                token = token
            ).getOrNull()?.let {
                videos.addAll(it.vimeoVideos)
                // next is the URI of the next page ("/me/albums/1/videos?page=2"), or null on the
                // last one.
                it.paging.next?.substringAfter("page=")?.substringBefore("&")?.toIntOrNull()
            } ?: break
        } while (nextPage != null)
        // This is empty if page 1 fails, and partial if a later page fails.
        return videos
    }

    override suspend fun getVimeoVideosFolderForChannel(
        channelId: String,
        token: String
    ): List<VimeoVideo> {
        val videos: MutableList<VimeoVideo> = mutableListOf()
        var nextPage = 1
        // Fetch pages until a request fails or there is no next page
        do {
            nextPage = getVimeoFolderVideos(
                channelId = channelId,
                page = nextPage,
                token = token
            ).getOrNull()?.let {
                videos.addAll(it.vimeoVideos)
                // This parses the next page the same way as the showcase loop.
                it.paging.next?.substringAfter("page=")?.substringBefore("&")?.toIntOrNull()
            } ?: break
        } while (nextPage != null)
        return videos
    }

    /**
     * The page is passed through unchanged, and a null body becomes a failure through !!.
     */
    private suspend fun getVimeoShowcaseVideos(
        channelId: String,
        page: Int,
        token: String
    ): Result<VimeoResponse> = runCatching {
        vimeoApiHelper.getChannelShowcaseVideos(
            channelId = channelId,
            page = page,
            token = token
        ).body()!!
    }

    private suspend fun getVimeoFolderVideos(
        channelId: String,
        page: Int,
        token: String
    ): Result<VimeoResponse> = runCatching {
        vimeoApiHelper.getChannelFolderVideos(
            channelId = channelId,
            page = page,
            token = token,
        ).body()!!
    }
}
