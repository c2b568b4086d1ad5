/*
 * Builds the Vimeo browsing screen state from one module fetch and the current navigation
 * position, both taken from SavedStateHandle. combine joins the fetched Result, the viewed module
 * id and the download flow. calculate turns each combination into a ListState that lists either
 * the top-level modules or the subchannels of the module that getModule finds.
 */
package com.ralleno.vimeo.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.VimeoModule
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import com.ralleno.shared.presentation.toState
import com.ralleno.vimeo.domain.VimeoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

@HiltViewModel
class VimeoVM @Inject constructor(
    private val vimeoRepository: VimeoRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {


    /**
     * This key is watched rather than read once, so a new channelId in saved state re-runs
     * calculate on the modules already fetched.
     */
    private val moduleId =
        savedStateHandle.getStateFlow<String?>("channelId", null)
    /**
     * Root id given to the repository, read once at construction.
     */
    val channelId = savedStateHandle.get<String>("rootChannelId")
    val vimeoToken = savedStateHandle.get<String>("vimeoToken")
    val containerType = savedStateHandle.get<String?>("containerType")

    /**
     * A StateFlow emits its current value at once, so this starting null keeps combine from
     * waiting on this source.
     */
    private val vimeoDownloaded = MutableStateFlow<VimeoVideoDownloadDto?>(null)

    /**
     * The repository flow emits once. combine keeps the latest value of each source, so later
     * moduleId changes reuse the fetched Result instead of fetching again. Nothing is produced
     * until the fetch returns. LoadingState is passed to toState as the starting state.
     */
    val viewState: StateFlow<VimeoViewState> = combine(
        flow {
            emit(
                vimeoRepository.getVimeoModules(
                    channelId = channelId
                )
            )
        },
        moduleId,
        vimeoDownloaded
    ) { vimeoModules, moduleId, vimeoVideo ->
        calculate(
            vimeoModules = vimeoModules,
            moduleId = moduleId,
            vimeoVideo = vimeoVideo
        )
    }.toState(viewModelScope, LoadingState)

    private fun calculate(
        vimeoModules: Result<List<VimeoModule>>,
        moduleId: String?,
        vimeoVideo: VimeoVideoDownloadDto?
    ): VimeoViewState {
        // A failed fetch logs its exception and shows an empty list, not ErrorState.
        return if (vimeoModules.isFailure) {
            vimeoModules.exceptionOrNull()?.printStackTrace()
            ListState(moduleId = moduleId, vimeoModules = emptyList())
        } else {
            val modules = vimeoModules.getOrThrow()
            // With no module id, the view is at the root and lists the top-level modules.
            if (moduleId == null) {
                ListState(moduleId = moduleId, vimeoModules = modules)
            } else {
                // For example, if id "a" is a child of a top-level module, a's subchannels are
                // listed with a as their parent.
                val parent = getModule(modules, moduleId)
                ListState(moduleId = moduleId, vimeoModules = parent?.subchannels ?: emptyList(), parentModule = parent)
            }
        }
    }

    // Finds the module with the given channelId among the top level and up to three nested levels;
    // its subchannels are listed, and its video limit and no-access message apply to them.
    private fun getModule(
        vimeoModules: List<VimeoModule>,
        channelId: String
    ): VimeoModule? {
        val modulesWithChildren = vimeoModules.filter { it.subchannels.isNotEmpty() }
        val modulesWithChildrenLevel1 = modulesWithChildren.flatMap { it.subchannels }
        val modulesWithChildrenLevel2 = modulesWithChildrenLevel1.flatMap { it.subchannels }
        val modulesWithChildrenLevel3 = modulesWithChildrenLevel2.flatMap { it.subchannels }
        val allModules = listOf(
            vimeoModules,
            modulesWithChildren,
            modulesWithChildrenLevel1,
            modulesWithChildrenLevel2,
            modulesWithChildrenLevel3
        )
        // Levels are searched shallowest first, so an id present at two depths returns the
        // shallower module. Within one level, list order decides.
        allModules.forEach {
            it.firstOrNull { module -> module.channelId == channelId }?.run {
                return this
            }
        }
        // An id not found within these levels gives no module, and an empty list.
        return null
    }

    private fun loadLocalVimeo(): List<VimeoModule> {
        val json =
            "[{\"channelId\":\"album_39\",\"name\":\"Test Android\",\"row\":1,\"maxVideos\":0,\"show\":false,\"image\":\"https:\\/\\/i.vimeocdn.com\\/albums_uploaded_thumb\\/146860\",\"noAccessMessage\":null,\"vimeoId\":\"806340183\",\"subchannels\":[]}]"
        // Parses a fixed JSON list holding one module. A null parse result becomes an empty list.
        return Gson().fromJson(json, object : TypeToken<List<VimeoModule>>() {}.type)
            ?: emptyList()
    }
}
