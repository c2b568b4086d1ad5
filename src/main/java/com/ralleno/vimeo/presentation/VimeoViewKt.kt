/*
 * Shows the view model's list of video modules as image cards, each with a name overlay, and turns
 * taps into navigation. VimeoScreen creates a navigation controller and a VimeoNavHost whose
 * content lambda draws the list. InternalVimeoScreen draws the same list with a controller the
 * caller supplies. InitVimeoScreen collects viewState and draws only for ListState. Each row is a
 * VimeoCategory, which greys out rows past the parent module's maxVideos and picks a route from
 * the row's own fields.
 */
package com.ralleno.vimeo.presentation

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.VimeoModule
import com.ralleno.navigation.Routes
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.ui.theme.colorText
import com.ralleno.shared.ui.theme.white
import com.ralleno.vimeo.presentation.navigation.VimeoNavHost

@Composable
fun VimeoScreen(vm : VimeoVM = hiltViewModel()){
    // The remembered controller is passed both to the host and down to every card, so each
    // navigate call from a card goes through this host.
    val vimeoNavController = rememberNavController()
    Scaffold(
        modifier = Modifier.fillMaxSize().background(white),
    ){
        VimeoNavHost(
            paddingValues = it,
            navController = vimeoNavController,
        ){
            InitVimeoScreen(vimeoNavController,vm)
        }
    }
}

@Composable
fun InternalVimeoScreen(
    vimeoNavController : NavHostController,
    vm: VimeoVM = hiltViewModel()
){
    InitVimeoScreen(vimeoNavController,vm)
}

@Composable
fun InitVimeoScreen(
    vimeoNavController: NavHostController,
    vm: VimeoVM
){
    // The delegated read subscribes to the flow, so the screen recomposes whenever viewState emits
    // a new state.
    val state by vm.viewState.collectAsState()
    when(state){
        is ListState -> {
            // The shadowing cast is needed because Kotlin cannot smart-cast a delegated property.
            val state = (state as ListState)
            // The LazyColumn below is still composed when the list is empty, just with no rows.
            if (state.vimeoModules.isEmpty()) {
                Text("Vimeo no modules downloaded", color = colorText)
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The row index goes to VimeoCategory so it can be compared with the parent
                // module's maxVideos. The click callback ignores its argument and builds the
                // channel route from the row's vimeoId and maxVideos plus the view model's
                // channelId, token and container type.
                itemsIndexed(state.vimeoModules) { i, item ->
                    VimeoCategory(item,
                        vimeoNavController,
                        state.moduleId,
                        i,
                        vm,
                        state.parentModule) { channelId ->
                        vimeoNavController.navigate(Routes.VimeoChannel(
                            item.vimeoId, item.maxVideos,
                            vm.channelId, vm.vimeoToken, vm.containerType).value)
                    }
                }
            }
        }
        else -> Unit
    }
}

@Composable
fun VimeoCategory(item: VimeoModule,
                  navController: NavController,
                  moduleId: String?,
                  index : Int,
                  vm: VimeoVM,
                  module : VimeoModule? = null,
                  onVimeoClick : (String) -> Unit
){
    val context = LocalContext.current
    // Used as the rounded background behind the image, which shows while the picture loads or if
    // it is missing.
    val bgColor = context.getAppColor()

    // Routing rules: a row with no subchannels and a non-empty vimeoId goes to the channel
    // callback. A row with subchannels and a channelId opens a nested list that carries the view
    // model's channel, token and container type. Any other row opens a list keyed by moduleId,
    // when there is one, and channelId.
    fun clickBlock(){
        if (item.subchannels.isEmpty() && !item.vimeoId.isNullOrEmpty()) {
            // The non-null assertion holds because isNullOrEmpty has already ruled out null.
            onVimeoClick(item.vimeoId!!)
        } else if(item.subchannels.isNotEmpty() && item.channelId != null){
            // it has sub categories
            navController.navigate(Routes.Vimeo(
                item.channelId,
                vm.channelId,
                vm.vimeoToken,
                vm.containerType).value)
        } else {
            // Reached when there are no subchannels and vimeoId is null or empty, or when there
            // are subchannels but channelId is null.
            if(moduleId != null){
                navController.navigate(Routes.Vimeo(moduleId, item.channelId).value)
            } else {
                navController.navigate(Routes.Vimeo(item.channelId).value)
            }
        }
    }

    // Items past the parent module's video limit are shown dimmed
    var itemAlpha = 1f
    if(module != null && module.maxVideos != null){
        // Indices are zero-based and those at or above maxVideos are dimmed, so maxVideos =
        // 3 leaves indices 0–2 (three items) at full opacity and index 3 onward at 0.5.
        if(index >= module.maxVideos!!){
            itemAlpha = .5f
        }
    }
    Box(
        modifier = Modifier
            .height(150.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .alpha(itemAlpha)
            .clickable {
                // Mirrors the alpha rule. A dimmed row shows the module's noAccessMessage as a
                // long Toast instead of navigating. If that message is null, the tap does nothing.
                if(module != null && module.maxVideos != null){
                    if(index < module.maxVideos!!){
                        clickBlock()
                    } else {
                        module.noAccessMessage?.let {
                            Toast.makeText(context,it, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    clickBlock()
                }
            },
    ) {

        val imageRequest = ImageRequest.Builder(context)
            .data(item.image)
            .crossfade(true)
            .build()

        // FillBounds stretches the image to fill the card without keeping its aspect ratio.
        AsyncImage(
            model = imageRequest,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(bgColor, RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillBounds,
        )
       // Aligned to the bottom-start of the Box, so the white name is drawn over the lower part of
       // the image.
       Column(
           modifier = Modifier
               .align(Alignment.BottomStart)
               .padding(horizontal = 16.dp, vertical = 16.dp)
       ) {
           Text(
               modifier = Modifier
                   .fillMaxWidth(),
               text = item.name,
               color = colorResource(id = com.ralleno.shared.R.color.white),
               fontSize = 20.sp
           )
       }
    }
}
