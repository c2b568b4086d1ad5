package com.ralleno.skeleton.presentation.dashboard.submodulecreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.obveria.nutrition.presentation.ui.fragment.IntermittentFastingWidgetCompactFragment
import com.ralleno.skeleton.presentation.androidview.AndroidViewModules
import com.ralleno.skeleton.presentation.dashboard.home.ModuleRowView
import com.ralleno.skeleton.presentation.dashboard.navigation.NavigationModule

/**
 * The grid of a module's submodules (`submodule/{moduleId}`), laid out as the home grid; a tap is
 * routed like any dashboard module, inside the same child graph. While a fast runs, its compact
 * widget sits above the grid.
 */
@Composable
fun SubmoduleScreen(
    navController: NavHostController,
    fragmentManager: FragmentManager,
    vm: SubmoduleVM = hiltViewModel(),
) {
    val state by vm.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val navigationModule = NavigationModule(
        mainNavController = navController,
        homeNavController = navController,
        context = context,
        optionSelected = state.currentModule,
        logout = {},
        onDarkModeClick = {},
        onOptionChange = {},
    )
    LazyColumn(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The running fast's compact widget, above the grid; a tap opens the nutrition hub.
        if (state.isIntermittenFastingRunning) item {
            AndroidViewModules(fragmentManager = fragmentManager, fragment = IntermittentFastingWidgetCompactFragment())
        }
        items(state.screenItems) { row ->
            ModuleRowView(
                modifier = Modifier.fillMaxWidth(),
                appModules = row,
                onModuleClick = navigationModule::onModuleClick,
                onCancelClassClick = {},
            )
        }
    }
}
