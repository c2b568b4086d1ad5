/*
 * Shows the training-plan menu by reading a state from TrainingHostVM and drawing one of three
 * views: an error message, a full-screen loader, or a scrolling list of plans. Each plan is drawn
 * by PlanItem as a clickable card. Clicking a card URL-encodes the plan's url and navigates to the
 * "plan_training/{url}" route.
 */
package com.ralleno.workouts_module.training.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralleno.coredata.data.models.TrainingPlan
import com.ralleno.shared.presentation.Loader
import com.ralleno.shared.ui.theme.colorText
import com.ralleno.workouts_module.R
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun InternalTrainingMenu(
    paddingValues: PaddingValues,
    navController: NavHostController,
    submodule: String = "internal_submodule",
    vm: TrainingHostVM = hiltViewModel(),
) {

    // Copied into a local so the when below can smart-cast it to each UiState subtype, which lets
    // the Success branch read plans.
    val state = vm.state

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        when (state) {
            is UiState.Error -> {
                // The message sits in the top-start corner of the Box and offers no retry.
                Text(text = "Plans no downloaded", color = colorText)
            }
            is UiState.Loading -> {
                // Consumes clicks so the content underneath the loader can't be touched
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {

                        },
                    contentAlignment = Alignment.Center,
                ){
                    // The outer Box's empty click handler is what keeps touches from reaching
                    // anything under the centred loader.
                    Loader()
                }
            }
            is UiState.Success -> {

                val items = state.plans
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // This is LazyColumn's items extension, so each plan becomes one lazily
                    // composed PlanItem, with 16dp between cards.
                    items(items) { plan ->
                        PlanItem(plan) {
                            // Azione quando il plan viene cliccato
                            val encodedUrl = URLEncoder.encode(plan.url, StandardCharsets.UTF_8.name())
                            // The url is encoded first so its reserved characters stay inside one
                            // route segment. For example, "a/b c" becomes "a%2Fb+c", so its slash
                            // no longer adds an extra segment to the route.
                            navController.navigate("plan_training/$encodedUrl")
                        }
                    }
                }

            }
        }

    }

}

/**
 * The opt-in is required because Material's Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PlanItem(plan: TrainingPlan, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = colorResource(R.color.colorBackgroundTab),
        elevation = 3.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 26.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the name all the width the icon does not use, which pushes the
            // arrow to the right edge.
            Text(
                text = plan.name,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.colorText),
            )
            // With a null contentDescription, accessibility services treat the arrow as
            // decoration, and the card's own click carries the action.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_24dp),
                tint = colorResource(R.color.colorText),
                contentDescription = null
            )
        }
    }
}
