/*
 * Draws dashboard pieces in Jetpack Compose: a swipeable carousel of feed cards with page dots, a
 * tappable module tile, and a host for a View-based feed component. FeedModule makes one pager
 * state that both the pager and the dot row read, so the highlighted dot follows the visible page.
 * ModuleView dims modules without access but still forwards every tap, along with the module's
 * submodules, to the caller. VivagymFeedModule creates its view once and pushes the feed list
 * again whenever the composable recomposes.
 */
package com.ralleno.skeleton.presentation.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.Feed
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.presentation.navigateToUrl
import com.ralleno.shared.ui.theme.colorApp
import com.ralleno.shared.ui.theme.grey
import com.ralleno.shared.ui.theme.white
import com.ralleno.uc3m.feed_component.FeedComponent
import com.ralleno.uc3m.feed_component.FeedComponentListener
import com.ralleno.uc3m.feed_component.model.Advert
import com.ralleno.skeleton.R

/**
 * Pager and dot row share one 150dp Box; the dots are aligned to its bottom, so they are drawn
 * over the lower edge of the cards.
 */
@Composable
fun FeedModule(modifier: Modifier = Modifier, feeds: List<Feed> = emptyList()) {
    Box(
        modifier = modifier
            .height(150.dp)
            .fillMaxWidth()
    ) {
        // The page count is given as a lambda over feeds.size, so an empty list gives zero pages,
        // and the dot row below also draws nothing.
        val state = rememberPagerState { feeds.size }
        HorizontalPager(state = state) { page ->
            val feed = feeds[page]
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .height(150.dp),
                shape = RoundedCornerShape(8.dp),
                elevation = 4.dp
            )
            {
                // The image is drawn before the Column, so the title, date and button are layered
                // on top of it; without an image the white text sits directly on the card.
                feed.image?.let {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(feed.image)
                            .crossfade(true)
                            .build(),
                        contentDescription = feed.title,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // Read here in composable scope because the button's onClick lambda runs outside
                // composition and cannot read LocalContext itself.
                val context = LocalContext.current
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = feed.title,
                        color = white,
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.body1,
                        fontWeight = FontWeight.Bold)

                    Text(text = feed.start,
                        color = white,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.body1
                    )
                    // The button appears only for feeds with a url, and tapping it opens that url
                    // through navigateToUrl.
                    feed.url?.let {
                        Button(
                            onClick = { context.navigateToUrl(it) },
                            shape = RoundedCornerShape(20.dp),
                            modifier = Modifier.align(Alignment.End),
                            colors = ButtonDefaults.buttonColors(backgroundColor = colorApp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.dashboard_feed_button),
                                color = white,
                                fontSize = 12.sp,
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                }
            }
        }

        // Page indicator dots
        Row(
            Modifier
                .height(30.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per feed; with three feeds on page 1 only the second dot gets colorApp and
            // the others grey.
            feeds.forEachIndexed { iteration, _ ->
                val color = if (state.currentPage == iteration) colorApp else grey
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(10.dp)
                )
            }
        }
    }
}

/**
 * Shows one module as an image tile with its name and optional description; the tap callback
 * receives the module and its submodules list.
 */
@Composable
fun ModuleView(modifier: Modifier = Modifier, appModule: AppModule, onModuleClick: (AppModule, List<AppModule>) -> Unit) {
    val context = LocalContext.current
    // Modules without access are drawn at half opacity, yet the clickable is still attached, so
    // the caller must handle taps on inaccessible modules.
    Box(
        modifier = modifier
            .height(150.dp)
            .fillMaxWidth()
            .alpha(if (appModule.hasAccess) 1f else 0.5f)
            .clickable { onModuleClick(appModule, appModule.submodules) }
    ) {
        // The background uses the app color before clipping, so a rounded colored block shows
        // while the image loads or if it fails; Modifier.height(180.dp) is still held to the Box's
        // 150dp bound.
        AsyncImage(
            model = ImageRequest
                .Builder(context)
                .data(appModule.image)
                .crossfade(true)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(context.getAppColor(), RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds
        )
        // Anchored bottom start, so the text stays at the lower left of the image however tall it
        // is.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = appModule.name,
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.white),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // A null or empty description adds no Text, so no blank line appears below the name.
            appModule.description?.let {
                if(it.isNotEmpty()) Text(text = it, modifier = Modifier
                    .fillMaxWidth(), color = colorResource(id = R.color.white), fontSize = 18.sp, style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

/**
 * Wraps the View-based FeedComponent so it can be placed in Compose.
 */
@Composable
fun VivagymFeedModule(listener: FeedComponentListener, feeds: List<Advert>) {
    val context = LocalContext.current
    // The factory runs once per composition of this node; the update block runs after it and on
    // each recomposition, so setFeeds is called at creation and again with every new feeds list.
    AndroidView(
        factory = {
            FeedComponent(context = context).apply {
                // The listener is set only when the view is created; update does not reassign it.
                this.listener = listener
                this.setFeeds(feeds)
            }
        },
        update = {
            it.setFeeds(feeds)
        })
}
