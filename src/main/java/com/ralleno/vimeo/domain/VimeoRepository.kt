/*
 * Data contract used by the Vimeo view model. Module lookups and file downloads return Result, so
 * their failures arrive as values. The two channel video queries return plain lists.
 */
package com.ralleno.vimeo.domain

import com.ralleno.coredata.data.models.VimeoModule
import com.ralleno.coredata.data.models.VimeoVideo
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto

interface VimeoRepository {
    suspend fun getVimeoModules(channelId: String?): Result<List<VimeoModule>>
    suspend fun getVimeoFile(
        vimeoId: String,
        token: String
    ): Result<VimeoVideoDownloadDto>

    suspend fun getVimeoVideosFolderForChannel(channelId: String, token: String): List<VimeoVideo>
    suspend fun getVimeoVideosShowcaseForChannel(channelId: String, token: String): List<VimeoVideo>
}
