/*
 * Tests for VimeoVM and ChannelViewModel against a StandInServer whose Vimeo data each test fills
 * in. Before each test the server starts with token "tok", two items per page, three videos (only
 * "11" has renditions), album "al" holding all three and project "fo" holding the last two. The
 * view models get a repository from vimeoRepository and their arguments through a
 * SavedStateHandle. Their state flows are collected on an Unconfined scope, and awaitMain waits
 * until a wanted state appears. After each test the collectors are cancelled and the server is
 * stopped.
 */
package com.ralleno.vimeo

import androidx.lifecycle.SavedStateHandle
import com.ralleno.vimeo.presentation.ListState
import com.ralleno.vimeo.presentation.VimeoVM
import com.ralleno.vimeo.presentation.channel.ChannelViewModel
import com.ralleno.vimeo.presentation.channel.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import standin.server.VimeoEndpoints
import standin.server.VimeoEndpoints.Module

@RunWith(RobolectricTestRunner::class)
class VimeoViewModelsTest {

    private val server = StandInServer.fromServiceUrl()
    private val vimeo = VimeoEndpoints.data(server.state())
    private val collectors = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun start() {
        server.start()
        vimeo.tokens.add("tok")
        vimeo.perPage = 2
        vimeo.addVideo("11", "Free Yoga").rendition("360p", 360, "https://cdn.example/11-360.mp4")
            .rendition("540p", 540, "https://cdn.example/11-540.mp4")
        vimeo.addVideo("12", "Pilates")
        vimeo.addVideo("13", "Free Stretching")
        vimeo.albums["al"] = listOf("11", "12", "13")
        vimeo.projects["fo"] = listOf("12", "13")
    }

    @After
    fun stop() {
        collectors.cancel()
        server.stop()
    }

    /**
     * "vimeoToken" is put last, so every channel view model carries the token the server accepts;
     * in mapOf a later pair with the same key would win over an earlier one.
     */
    private fun channel(vararg args: Pair<String, String?>) =
        ChannelViewModel(vimeoRepository(), SavedStateHandle(mapOf(*args, "vimeoToken" to "tok")))

    /**
     * Waits until the state is a video list and returns that list.
     */
    private fun ChannelViewModel.videos() = awaitMain { (state.value as? ViewState.VimeoVideos)?.videos }

    @Test
    fun moduleListShowsTheRootChannelsThenTheSubchannelsOfTheChosenOne() {
        // A three-level tree: Yoga holds Beginners, which holds Week 1; only the leaves carry a
        // second value.
        vimeo.channels["root"] = listOf(
            Module("a", "Yoga", null).sub(Module("a1", "Beginners", null).sub(Module("a1x", "Week 1", "900"))),
            Module("b", "Pilates", "901"),
        )
        val handle = SavedStateHandle(mapOf("rootChannelId" to "root", "vimeoToken" to "tok"))
        val vm = VimeoVM(vimeoRepository(), handle)
        collectors.launch { vm.viewState.collect {} }

        val top = awaitMain { vm.viewState.value as? ListState }
        assertEquals(listOf("Yoga", "Pilates"), top.vimeoModules.map { it.name })

        // A channel two levels down is found, and its own subchannels are shown.
        handle["channelId"] = "a1"
        // The takeIf skips the root list, which stays the current state until one for "a1" is
        // emitted.
        val inner = awaitMain { (vm.viewState.value as? ListState)?.takeIf { it.moduleId == "a1" } }
        assertEquals(listOf("Week 1"), inner.vimeoModules.map { it.name })
        assertEquals("Beginners", inner.parentModule?.name)
    }

    @Test
    fun showcaseLoadsEveryPageAndTheMarkerInTheNameMakesAVideoFree() {
        val vm = channel("moduleId" to "al", "removeFromName" to "Free ")
        collectors.launch { vm.state.collect {} }

        // With the marker "Free ", "Free Yoga" and "Free Stretching" lose the prefix and count as
        // free (not premium), while "Pilates", which lacks it, is premium; without a filter all
        // three stay enabled.
        val videos = vm.videos()
        assertEquals(listOf("Yoga", "Pilates", "Stretching"), videos.map { it.name })
        assertEquals(listOf(false, true, false), videos.map { it.isPremium })
        assertEquals(listOf(true, true, true), videos.map { it.enabled })
        assertEquals(listOf("albums al 1", "albums al 2"), vimeo.pagesServed)

        // The search " pil " matches "Pilates", so surrounding spaces and case do not count; the
        // takeIf waits for the filtered list of one.
        vm.changeSearch(" pil ")
        assertEquals(listOf("Pilates"), awaitMain { (vm.state.value as ViewState.VimeoVideos).videos.takeIf { it.size == 1 } }.map { it.name })
    }

    @Test
    fun aModuleWithoutAMarkerAsTheRouteWritesItHasEveryVideoFree() {
        // The text "null" stands here for an absent argument, as a route writes it.
        val vm = channel("moduleId" to "al", "removeFromName" to "null", "filter" to "null")
        collectors.launch { vm.state.collect {} }

        val videos = vm.videos()
        // Here the names lose "Free" but keep the space after it, and no video is premium.
        assertEquals(listOf(" Yoga", "Pilates", " Stretching"), videos.map { it.name })
        assertEquals(listOf(false, false, false), videos.map { it.isPremium })
    }

    @Test
    fun aChannelWithoutVideosShowsAnEmptyList() {
        vimeo.albums["none"] = emptyList()
        val vm = channel("moduleId" to "none")
        collectors.launch { vm.state.collect {} }

        // An empty list is non-null, so awaitMain returns it rather than timing out.
        assertEquals(emptyList<Any>(), vm.videos())
    }

    @Test
    fun folderWithAFilterLocksTheVideosWithoutTheMarker() {
        // The folder type makes the view model read project "fo"; with the filter on, a video
        // without the marker ("Pilates") is disabled, and neither video is premium.
        val vm = channel("moduleId" to "fo", "containerType" to "folder", "removeFromName" to "Free ", "filter" to "on")
        collectors.launch { vm.state.collect {} }

        val videos = vm.videos()
        assertEquals(listOf("Pilates", "Stretching"), videos.map { it.name })
        assertEquals(listOf(false, true), videos.map { it.enabled })
        assertEquals(listOf(false, false), videos.map { it.isPremium })
    }

    @Test
    fun tappingAVideoFetchesItsRenditionsAndAWrongTokenFetchesNothing() {
        val vm = channel("moduleId" to "al")
        vm.downloadVimeoView("11")
        // Tapping video "11" publishes its renditions through redirectPlay, in the server's order.
        val video = awaitMain { vm.redirectPlay.value }
        assertEquals(listOf("360p", "540p"), video.downloadOptList.map { it.publicName })

        // "bad" is not among the server's tokens, so the repository call returns a failed Result
        // instead of throwing.
        assertTrue(runBlocking { vimeoRepository().getVimeoFile("11", "bad") }.isFailure)
    }
}
