/*
 * Builds the dashboard shell: a scaffold with a top bar, a bottom navigation row and a side
 * drawer, all of which route module selections into a child navigation host. DashboardVM supplies
 * the view state that holds the bottom items and drawer, module lookups by id, and the review and
 * logout hooks. NavigationModule turns each module click into navigation on either the outer or
 * the child controller. The local selectedOption and headerName state keep the highlighted item
 * and the title in step with every selection path, and a deep link id opens its module once the
 * view model can resolve it.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.ui.theme.colorSubText
import com.ralleno.shared.ui.theme.colorTextBox
import com.ralleno.shared.ui.theme.grey_darker
import com.ralleno.skeleton.R
import com.ralleno.skeleton.notification.openNotifications
import com.ralleno.skeleton.presentation.AlertDialog
import com.ralleno.skeleton.presentation.dashboard.DrawerContent
import com.ralleno.skeleton.presentation.dashboard.TopBar
import com.ralleno.skeleton.presentation.dashboard.navigation.ModuleNavHost
import com.ralleno.skeleton.presentation.dashboard.navigation.NavigationModule
import kotlinx.coroutines.launch
import kotlin.reflect.KFunction0

/**
 * Hosts the dashboard and wires its callbacks together. Back presses on the child "home" route ask
 * for confirmation before onCloseAppClick runs, and every other route keeps the default back
 * behaviour.
 */
@Composable
fun DashboardScreen(
    navController: NavHostController,
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    deeplinkModuleId: String? = null,
    vm: DashboardVM = hiltViewModel(),
    onHomeClick: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    onReviewManagerClick: () -> Unit = {},
    onCloseAppClick: KFunction0<Unit>,
) {
    // A nested controller, separate from navController, drives the content area's ModuleNavHost
    // and supplies currentRoute for the back handler.
    val childNavController = rememberNavController()
    val context = LocalContext.current
    // The drawer gestures flag is bound to drawerState.isOpen, so a swipe can close an open drawer
    // but cannot open a closed one; opening goes through drawerClick.
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Holds the id of the highlighted module. Selections from NavigationModule and from the child
    // host both update it, and the bottom bar and the drawer read it.
    var selectedOption by remember { mutableStateOf("home") }
    // remember computes the initial title only once, so later changes to the home module's name do
    // not reach it until a selection sets headerName again.
    var headerName by remember { mutableStateOf(vm.getModuleNameFromId("home")) }

    // Drawer open and close are suspend calls, so the toggle runs in the composition's coroutine
    // scope rather than inline in the click.
    val drawerClick: () -> Unit = {
        coroutineScope.launch {
            if (scaffoldState.drawerState.isClosed) {
                scaffoldState.drawerState.open()
            } else {
                scaffoldState.drawerState.close()
            }
        }
    }

    var showLogoutAlert by remember { mutableStateOf(false) }

    // Stays null until the child back stack emits its first entry, which leaves the back handler
    // below disabled.
    val currentRoute = childNavController.currentBackStackEntryFlow
        .collectAsState(initial = null).value?.destination?.route

    // Only the child "home" route intercepts back; anywhere else the press goes to the navigation
    // stack as usual.
    BackHandler(enabled = currentRoute == "home") {
        showLogoutAlert = true
    }

    // A Unit key means this runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        vm.onHomeReturned()
    }

    // Confirming calls onCloseAppClick, while cancelling only clears the flag, so a later back
    // press on home shows the dialog again.
    if (showLogoutAlert) {
        AlertDialog(
            message = stringResource(id = R.string.close_sesion_desc),
            title = stringResource(id = R.string.close_sesion),
            canDismiss = true,
            negativeText = stringResource(id = R.string.cancel),
            onPositiveClick = onCloseAppClick,
            onNegativeClick = { showLogoutAlert = false }
        )
    }

    val viewState by vm.viewState.collectAsState()

    // The review check also runs only on first composition, and it calls onReviewManagerClick when
    // the view model reports that a review is due.
    LaunchedEffect(Unit) {
        Log.d("Review", "LaunchEffect ${vm.hasToShowReview()}")

        if (vm.hasToShowReview()) {
            onReviewManagerClick()
        }
    }

    val onNotificationClick: () -> Unit = {
        context.openNotifications()
    }

    // A new instance is built on every recomposition with optionSelected set to "home". Its
    // onOptionChange callback updates the highlight and the title and notifies the view model.
    val navigationModule = NavigationModule(
        mainNavController = navController,
        homeNavController = childNavController,
        context = context,
        optionSelected = "home",
        logout = vm::logoutData,
        onDarkModeClick = onHomeClick,
        onOptionChange = { module ->
            selectedOption = module.moduleId
            headerName = module.name
            vm.notifyModuleSelected(module)
        }
    )

    // Copies the current selection into navigationModule each time selectedOption changes.
    LaunchedEffect(key1 = selectedOption) {
        navigationModule.optionSelected = selectedOption
    }

    // Shared by the bottom bar and the drawer so both follow the same NavigationModule path.
    val onModuleClick: (AppModule, List<AppModule>) -> Unit = { module, subModules ->
        navigationModule.onModuleClick(module, subModules)
    }

    // region DEEP LINK
    // Runs again once the modules are loaded (viewState brings them), so a link that arrives
    // before them is not lost.
    val deeplinkModuleLoaded = viewState.let { deeplinkModuleId?.let { vm.getModuleFromId(it) } != null }
    // Keyed on both the id and the loaded flag, so an id that cannot be resolved yet produces no
    // action at first. When viewState later brings the module, the flag flips from false to true
    // and the effect runs again with a module it can open.
    LaunchedEffect(deeplinkModuleId, deeplinkModuleLoaded) {
        deeplinkModuleId?.let { moduleId ->
            Log.d("Deeplink", "DeeplinkModule: $moduleId")
            val module = vm.getModuleFromId(moduleId)
            // Navigation happens only when the module exists, the user has access, and the module
            // explicitly allows universal links. A module the user can access but that does not
            // allow links is silently ignored.
            if (module != null && module.hasAccess && module.moduleOptions?.allowedUniversalLink == true) {
                navigationModule.onModuleClick(module, module.submodules)
            } else if (module != null && !module.hasAccess) {
                // Uses a platform dialog with no buttons; when the module has no noAccessMessage,
                // the message is empty.
                android.app.AlertDialog.Builder(context).run {
                    setMessage(module.noAccessMessage ?: "")
                    create().show()
                }
            }
        }
    }
    // endregion

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                state = viewState,
                moduleName = headerName,
                drawerClick = drawerClick,
                onNotificationClick = onNotificationClick
            )
        },
        bottomBar = {
            BottomNavigation {
                // Items are matched to the selection by moduleId, so at most one item with a given
                // id reads as selected.
                viewState.bottomItems.forEach { item ->
                    val selected = item.moduleId == selectedOption

                    // QR items invert the usual scheme: selected uses grey_darker and unselected
                    // uses the app color.
                    val iconColor = when {
                        item.moduleType == "qr" -> {
                            if (selected) grey_darker else context.getAppColor()
                        }

                        else -> {
                            if (selected) colorTextBox else colorSubText
                        }
                    }

                    // Converts 24dp to pixels for the Coil request so the decoded bitmap matches
                    // the drawn size, for example 72 px at a density of 3.
                    val size = LocalDensity.current.run { 24.dp.toPx().toInt() }
                    // The icon's colour comes from the ColorFilter tint built from iconColor.
                    BottomNavigationItem(
                        selected = selected,
                        onClick = { onModuleClick(item, item.submodules) },
                        icon = {
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(item.iconBottom)
                                    .crossfade(true)
                                    .size(size)
                                    .build(),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(color = iconColor)
                            )
                        },
                        selectedContentColor = grey_darker,
                        unselectedContentColor = context.getAppColor(),
                        modifier = Modifier.background(MaterialTheme.colors.background)
                    )
                }
            }
        },
        drawerContent = {
            DrawerContent(
                drawer = viewState.drawer,
                selectedOption = selectedOption,
                onModuleClick = { module, subModules ->
                    onModuleClick(module, subModules)
                    coroutineScope.launch {
                        // Closes the drawer after a drawer selection has been handed to the shared
                        // handler.
                        scaffoldState.drawerState.close()
                    }
                },
                onAvatarClick = {
                    onProfileClick()
                }
            )
        },
        content = {
            ModuleNavHost(
                paddingValues = it,
                navController = childNavController,
                onModuleClick = navigationModule::onModuleClick,
                onSelectedOption = { subModuleId ->
                    selectedOption = subModuleId
                    headerName = vm.getModuleNameFromId(subModuleId)
                },
                fragmentManager = fragmentManager
            )
        },
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen
    )
}
