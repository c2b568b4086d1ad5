/*
 * Shows a searchable list of Vimeo videos from ChannelViewModel and opens a player activity when
 * the model reports a video to play. The screen collects two flows: state chooses between a loader
 * and the search field with its list, and redirectPlay drives the launch effect. Tapping an
 * unlocked item asks the model to fetch that video by its id. Tapping a locked one raises a
 * no-access dialog that the screen itself owns. After starting the player, the screen calls
 * cancelDownloadVideo on the model.
 */
package com.ralleno.vimeo.presentation.channel

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.VimeoVideo
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.presentation.Loader
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.theme.colorBackgroundApp
import com.ralleno.shared.ui.theme.colorText
import com.ralleno.vimeo.R
import com.ralleno.vimeo.presentation.activity.VimeoPlayerActivity

/**
 * Each collected flow recomposes this function when it emits, so a search change, a state change
 * or a play request all redraw from here.
 */
@Composable
internal fun VimeoChannelScreen(
    navController: NavController,
    vm: ChannelViewModel = hiltViewModel()
) {
    val state = vm.state.collectAsState()
    val context = LocalContext.current
    val playVideoState = vm.redirectPlay.collectAsState()
    // Held at the top of the function, outside the loading branch, so the dialog flag is kept
    // while the state switches between Loading and loaded.
    val openDialog = remember { mutableStateOf(false) }

    // Keyed on the redirect value, so the effect runs again only when that value changes. A null
    // value does nothing because of the let.
    LaunchedEffect(key1 = playVideoState.value) {
        playVideoState.value?.let {
            val intent = Intent(context, VimeoPlayerActivity::class.java)
            // The extra key must match the one the player activity reads, or the player gets no
            // video.
            intent.putExtra("video", it)
            context.startActivity(intent)
            // Called only after startActivity, once the intent already holds the video.
            vm.cancelDownloadVideo()
        }
    }

    // The with block lets videos and maxVideos be read as bare names, and this@with refers to the
    // current ViewState object itself.
    with(state.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
           // While Loading, only the centred loader is drawn, and neither the search field nor the
           // list is composed.
           if (this@with is ViewState.Loading) {
               Box(
                   modifier = Modifier.fillMaxSize(),
                   contentAlignment = Alignment.Center
               ) {
                   Loader()
               }
           } else {
               Column(
                   modifier = Modifier.fillMaxSize()
               ) {
                   // Remembered inside the loaded branch. If the state goes back to Loading, this
                   // Column leaves composition and the typed text resets to an empty string.
                   val searchText = remember { mutableStateOf("") }
                   // The field only keeps the local text and forwards each change to
                   // vm.changeSearch. Any filtering of videos happens in the model and comes back
                   // through state.
                   TextField(
                       value = searchText.value,
                       modifier = Modifier
                           .fillMaxWidth()
                           .padding(horizontal = 16.dp, vertical = 4.dp),
                       colors = TextFieldDefaults.textFieldColors(
                           textColor = Color.Gray,
                           disabledTextColor = Color.Transparent,
                           backgroundColor = Color.LightGray,
                           focusedIndicatorColor = Color.Transparent,
                           unfocusedIndicatorColor = Color.Transparent,
                           disabledIndicatorColor = Color.Transparent,
                       ),
                       placeholder = { Text(text = stringResource(id = R.string.search)) },
                       shape = RoundedCornerShape(16.dp),
                       onValueChange = {
                           searchText.value = it
                           vm.changeSearch(it)
                       }
                   )
                   // With an empty list, only the search field is shown, and there is no
                   // empty-state message.
                   if (videos.isNotEmpty()) {
                       val videoList = this@with.videos
                       LazyColumn(
                           modifier = Modifier.padding(vertical = 16.dp),
                           verticalArrangement = Arrangement.spacedBy(16.dp),
                       ) {
                           // An item is locked when its index is at or above maxVideos, so
                           // indices below maxVideos keep their own enabled flag. For example,
                           // maxVideos = 3 leaves items 0–2 as the video says and locks item 3
                           // onward. With no maxVideos, every item follows video.enabled.
                           itemsIndexed(videoList) { i, video ->
                               VideoItem(
                                   video = video,
                                   enabled = if (state.value.maxVideos != null && i >= state.value.maxVideos!!) false else video.enabled,
                                   redirectToVideo = {
                                       vm.downloadVimeoView(it)
                                   }, openDialog = { openDialog.value = true })
                           }
                       }
                   }
               }
           }
        }
    }

    // Drawn after the main Box, so the dialog sits over whatever branch is showing. Both
    // dismissing it and pressing accept clear the same flag.
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            confirmButton = {
                Box(modifier = Modifier.padding(8.dp)) {
                    // The accept button only closes the dialog, and dismissButton is left empty,
                    // so this is the dialog's one action.
                    RallenoButton(
                        onClick = { openDialog.value = false },
                        textId = com.ralleno.vimeo.R.string.accept,
                        context.getAppColor()
                    )
                }
            },
            modifier = Modifier.padding(8.dp),
            dismissButton = {},
            title = { Text(text = stringResource(id = R.string.error_no_access_module_title), color = colorText) },
            text = { Text(text = stringResource(id = R.string.error_no_access_module), color = colorText) },
            backgroundColor = colorBackgroundApp
        )
    }
}

/**
 * A single 150dp card. Its look and its tap action both depend on enabled, which the caller works
 * out from maxVideos and the video's own flag.
 */
@Composable
fun VideoItem(
    video: VimeoVideo,
    enabled: Boolean,
    redirectToVideo: (String) -> Unit,
    openDialog: () -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .height(150.dp)
            .fillMaxWidth()
            .alpha(if(enabled) 1f else 0.5f)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                // For example, a uri of "/videos/123" becomes "123" before it is passed up.
                // replace removes every occurrence of "/videos/", not only the first.
                if (enabled) redirectToVideo(video.uri.replace("/videos/", ""))
                else {
                    openDialog()
                }
            },
    ) {
        // The thumbnail uses the size with the largest width. If picture or sizes is null, or
        // sizes is empty, the data passed to Coil is null.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(context.getAppColor(), RoundedCornerShape(16.dp)),
            model = ImageRequest.Builder(context)
                .data(video.picture?.sizes?.maxByOrNull { it.width }?.link_with_play_button)
                .crossfade(true)
                .build(),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        // A semi-transparent black strip along the bottom edge keeps the white title readable over
        // the image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .background(Color.Black.copy(alpha = 0.3f))
                .padding(16.dp),
        ) {
            // A null name shows as empty text, and long names are cut to one line.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = video.name ?: "",
                fontSize = 20.sp,
                maxLines = 1,
                color = colorResource(id = com.ralleno.shared.R.color.white)
            )
        }
        // The lock icon goes with the 0.5 alpha set above, so a disabled card is both dimmed and
        // marked.
        if (!enabled) {
            Icon(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                painter = painterResource(id = com.ralleno.vimeo.R.drawable.baseline_lock_24),
                contentDescription = "",
                tint = Color.Gray
            )
        }
        // The premium badge depends only on isPremium, so a card can show both the lock and the
        // badge.
        if (video.isPremium) {
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp),
                painter = painterResource(id = com.ralleno.vimeo.R.drawable.baseline_workspace_premium_24),
                contentDescription = "",
                tint = Color.Yellow
            )
        }
    }

}
