/*
 * Builds the home dashboard from HomeVM's state. HomeScreen collects the view-model state and the
 * banner state, asks for activities to reload, hands banners to the hosting MainActivity and shows
 * an error dialog. It lays out each screen item as one row in a lazy column. ModuleRowView splits
 * a row into equal-width cells, and Module picks what each cell shows: the feed carousel, booked
 * classes or a generic module view.
 */
package com.ralleno.skeleton.presentation.dashboard.home

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.BookedHome
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.theme.colorBackgroundApp
import com.ralleno.skeleton.R
import com.ralleno.skeleton.presentation.activity.HomeBanner
import com.ralleno.skeleton.presentation.activity.MainActivity
import com.ralleno.skeleton.presentation.androidview.BookedHomeComponent
import com.ralleno.skeleton.presentation.dashboard.ModuleView
import com.ralleno.skeleton.presentation.dashboard.VivagymFeedModule
import com.ralleno.uc3m.feed_component.FeedComponentListener
import com.ralleno.uc3m.feed_component.model.Advert
import com.ralleno.uc3m.feed_component.model.Feed
import com.ralleno.uc3m.feed_component.model.Welcome

@Composable
fun HomeScreen(
    onModuleClick: (AppModule, List<AppModule>) -> Unit,
    vm: HomeVM = hiltViewModel()
) {
    val state = vm.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so reloadActivities runs once each time the screen enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        vm.reloadActivities()
    }

    // The cast throws if no Activity is provided.
    val activity = LocalActivity.current as Activity
    val bannerData = vm.bannerState.collectAsStateWithLifecycle()
    // Re-runs whenever a new banner value is collected. The banner is shown only when the host is
    // a MainActivity; any other activity gets nothing.
    LaunchedEffect(bannerData.value) {
        if (activity is MainActivity) {
            activity.showBanner(
                bannerData.value
            )
            // Only Splash banners mark the session as having shown its banner; other banner types
            // leave the flag as it is.
            if (bannerData.value is HomeBanner.Splash) {
                vm.currentSession.showedBanner = true
            }
        }
    }

    // Plain remember, so this local flag is lost on configuration change and is then rebuilt from
    // the error by the effect below.
    var openDialog by remember { mutableStateOf(false) }
    if (openDialog) {
        // Dismissing and pressing accept both only clear the local flag; the error in the
        // view-model state is left untouched.
        AlertDialog(
            onDismissRequest = {
                openDialog = false
            },
            confirmButton = {
                Box(
                    modifier = Modifier.padding(8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    RallenoButton(
                        { openDialog = false },
                        R.string.accept,
                        context.getAppColor()
                    )
                }
            },
            modifier = Modifier.padding(8.dp),
            text = {
                Text(
                    text = state.value.error ?: "",
                    color = colorResource(id = (R.color.colorText))
                )
            },
            backgroundColor = colorBackgroundApp
        )
    }

    // Keyed on the error value, so the dialog opens when the error becomes non-null and closes
    // when it becomes null. If the user dismisses the dialog and the same error stays in state,
    // the effect does not re-run, so the dialog stays closed until the error changes.
    LaunchedEffect(state.value.error) {
        openDialog = state.value.error != null
    }

    LazyColumn(
        modifier = Modifier
            .padding(
                vertical = 16.dp,
                horizontal = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each screen item is a list of modules forming one row; feeds, QR, activities and
        // bookings are passed whole to every row.
        items(state.value.screenItems) { it ->
            ModuleRowView(
                modifier = Modifier.fillMaxWidth(),
                appModules = it,
                feeds = state.value.feeds,
                onModuleClick = onModuleClick,
                onCancelClassClick = vm::onCancelClassClick,
                qrModule = state.value.qrModule,
                activitiesModule = state.value.activities,
                bookedHomes = state.value.bookedHomes
            )
        }
    }
}

@Composable
fun ModuleRowView(
    modifier: Modifier = Modifier,
    appModules: List<AppModule>,
    feeds: List<Advert> = emptyList(),
    onModuleClick: (AppModule, List<AppModule>) -> Unit,
    onCancelClassClick: (BookedHome) -> Unit,
    qrModule: AppModule? = null,
    activitiesModule: AppModule? = null,
    bookedHomes: List<BookedHome> = emptyList(),
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each cell gets weight 1 with fill, so n modules share the width equally. For example, 2
        // modules each take half of the width left after one 16dp gap. The caller's modifier goes
        // on each cell, not on the Row.
        appModules.forEach {
            Module(
                modifier = modifier
                    .fillMaxWidth()
                    .weight(1f, true),
                appModule = it,
                feeds = feeds,
                onModuleClick = onModuleClick,
                onCancelClassClick = onCancelClassClick,
                qrModule = qrModule,
                activitiesModule = activitiesModule,
                bookedHomes = bookedHomes
            )
        }
    }
}

@Composable
fun Module(
    modifier: Modifier = Modifier,
    appModule: AppModule,
    feeds: List<Advert> = emptyList(),
    onModuleClick: (AppModule, List<AppModule>) -> Unit,
    onCancelClassClick: (BookedHome) -> Unit,
    qrModule: AppModule? = null,
    activitiesModule: AppModule? = null,
    bookedHomes: List<BookedHome> = emptyList(),
) {
    // Checks moduleId "news" first, then moduleType "activitiesPreview", and falls back to the
    // generic view.
    if (appModule.moduleId == "news") {
        val feedListener = object : FeedComponentListener {
            override fun onQRClick() {
                // Does nothing when there is no QR module; otherwise opens it with an empty
                // sibling list.
                qrModule?.let {
                    onModuleClick(it, emptyList())
                }
            }
        }
        // Welcome items are always kept, Feed items only when flagged for the carousel, and any
        // other Advert type is dropped.
        VivagymFeedModule(
            feedListener,
            feeds.filter { it is Welcome || (it is Feed && it.isShowInCarousel) }
        )
    } else if (appModule.moduleType == "activitiesPreview") {
        // Renders nothing at all when there are no bookings or no activities module to open.
        if (bookedHomes.isNotEmpty() && activitiesModule != null) {
            BookedHomeComponent(
                bookedHomes,
                onDirectedActivityClick = {
                    onModuleClick(activitiesModule, emptyList())
                },
                onCancelClassClick = {
                    onCancelClassClick(it)
                }
            )
        }
    } else {
        ModuleView(modifier.fillMaxWidth(), appModule, onModuleClick)
    }
}
