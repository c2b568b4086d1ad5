/*
 * Loading carries a null limit and the default empty list, while VimeoVideos overrides both with
 * the filtered list and maxVideos.
 */
package com.ralleno.vimeo.presentation.channel

import com.ralleno.coredata.data.models.VimeoVideo

internal sealed class ViewState(open val maxVideos: Int?, open val videos: List<VimeoVideo> = emptyList()) {
    object Loading : ViewState(null)
    data class VimeoVideos(
        override val videos: List<VimeoVideo>,
        override val maxVideos: Int?
    ) : ViewState(maxVideos)
}
