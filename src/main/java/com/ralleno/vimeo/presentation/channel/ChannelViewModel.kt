/*
 * Reads navigation arguments from the saved state, loads a channel's videos once at creation and
 * exposes them as a state flow filtered by search text. The init block starts loadChannels.
 * loadChannels picks a showcase or folder source, rewrites each video's name and premium and
 * enabled flags in place, and then stores the list in videos. state combines videos with search,
 * so it leaves Loading only after that store and filters again on every search change.
 * downloadVimeoView and cancelDownloadVideo set and clear redirectPlay apart from the list.
 */
package com.ralleno.vimeo.presentation.channel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralleno.coredata.data.models.VimeoVideo
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import com.ralleno.shared.presentation.toState
import com.ralleno.vimeo.domain.VimeoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
internal class ChannelViewModel @Inject constructor(
    private val vimeoRepository: VimeoRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val channelId: String? = savedStateHandle["moduleId"]
    /**
     * Missing or non-numeric text gives null.
     */
    val maxVideos: Int? = savedStateHandle.get<String>("maxVideos")?.toIntOrNull()
    val token: String? = savedStateHandle.get("vimeoToken")
    val containerType: String? = savedStateHandle.get("containerType")
    // Routes.VimeoChannel writes an absent marker as the text "null".
    val removeFromName: String? = savedStateHandle.get<String>("removeFromName")?.takeIf { it != "null" }
    val filter: String? = savedStateHandle.get("filter")

    private val videos = MutableStateFlow<List<VimeoVideo>?>(null)

    private val search = MutableStateFlow("")

    /**
     * Until the list is loaded the state is Loading; a loaded empty list shows as an empty result.
     * With an empty search every video with a non-null name passes; null names never do.
     */
    val state: StateFlow<ViewState> = combine(videos, search) { videoLoaded, search ->
        if (videoLoaded != null) {
            val list = videoLoaded
                .filter { it.name?.contains(search, true) ?: false }
            ViewState.VimeoVideos(list, maxVideos)
        } else {
            ViewState.Loading
        }
    }.toState(viewModelScope, ViewState.Loading)

    init {
        // Without a channel id nothing is loaded and state stays Loading.
        channelId?.let { loadChannels(it) }
    }

    private fun loadChannels(channelId: String) {
        viewModelScope.launch {
            // Any other value, including null, takes the showcase source.
            val list = if (containerType != "folder") {
                vimeoRepository.getVimeoVideosShowcaseForChannel(channelId, token.orEmpty())
            } else {
                vimeoRepository.getVimeoVideosFolderForChannel(channelId, token.orEmpty())
            }
            val unitedList: List<VimeoVideo> = if (removeFromName == null) {
                // With no marker every video becomes non-premium and enabled, and the
                // case-sensitive text "Free" is removed from its name.
                list.map { it.apply { it.name = it.name?.replace("Free", "") ; it.enabled = true ; it.premium = false } }
            } else {
                list.map {
                    it.apply {
                        // The check runs on the name before the marker is stripped below; e.g.
                        // marker "Free" and name "Intro Free" give premium false, enabled true and
                        // name "Intro ".
                        if (it.name?.contains(removeFromName) == true) {
                            it.premium = false
                            it.enabled = true
                        } else {
                            // A video without the marker is disabled when a filter is set (and is
                            // not the text "null"); otherwise it stays enabled and is marked
                            // premium.
                            if (filter != null && filter != "null") {
                                it.premium = false
                                it.enabled = false
                            } else {
                                it.premium = true
                                it.enabled = true
                            }
                        }
                        it.name = it.name?.replace(removeFromName, "")
                    }
                }
            }
            videos.value = unitedList
        }
    }

    //region Vimeo logic
    internal val redirectPlay = MutableStateFlow<VimeoVideoDownloadDto?>(null)

    fun downloadVimeoView(vimeoId: String) {
        viewModelScope.launch {
            // A failure is only logged, and redirectPlay keeps its previous value.
            vimeoRepository.getVimeoFile(vimeoId, token.orEmpty())
                .onSuccess { redirectPlay.value = it }
                .onFailure { it.printStackTrace() }
        }
    }

    fun cancelDownloadVideo() {
        // Clears the play target that downloadVimeoView set.
        redirectPlay.value = null
    }
    //endregion

    fun changeSearch(value: String) {
        // Trimming makes a whitespace-only query act as empty, which matches every video with a
        // name.
        search.value = value.trim()
    }
}
