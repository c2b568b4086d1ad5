/*
 * Renders a training plan screen from the view model's state: a loader while loading, an error
 * text on failure, and on success a scrolling list with a header followed by one row per exercise.
 * PlanTrainingScreen reads vm.state and picks the branch. TrainingPlanDetail builds the list from
 * the selected plan and its detail. ExerciseDetailItem shows each exercise's instructions and
 * image. Tapping a row hands its video to navigateToVideoPlay, which starts a YouTube or Vimeo
 * player activity or does nothing.
 */
package com.ralleno.workouts_module.training.ui.plan

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.obveria.workouts.presentation.ui.activities.VimeoExerciseActivity
import com.obveria.workouts.presentation.ui.activities.YoutubeExerciseActivity
import com.ralleno.coredata.data.models.ExercisePlan
import com.ralleno.coredata.data.models.TrainingPlan
import com.ralleno.coredata.data.models.TrainingPlanDetail
import com.ralleno.coredata.data.models.Video
import com.ralleno.shared.presentation.Loader
import com.ralleno.shared.ui.theme.colorText
import com.ralleno.workouts_module.R

@Composable
fun PlanTrainingScreen(vm: PlanTrainingVM = hiltViewModel()) {
    // The when below branches on Success, Loading and Error, and each composition of this screen
    // shows exactly one of them.
    val state = vm.state

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        when (state) {
            is UiState.Success -> {
                // Success carries the selected plan, which may be null and only supplies the
                // header image, and the detail value, which supplies all text and the exercise
                // list.
                TrainingPlanDetail(state.selectedTrainingPlan, state.value)
            }

            is UiState.Loading -> {
                // The empty clickable handler makes the full-size box consume taps across the
                // whole area while the loader sits centered in it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { },
                    contentAlignment = Alignment.Center
                ) {
                    Loader()
                }
            }

            is UiState.Error -> {
                // The message lands in the top start corner because it inherits the outer Box's
                // contentAlignment.
                Text(
                    text = "Plans no downloaded",
                    color = colorText
                )
            }
        }
    }
}

@Composable
fun TrainingPlanDetail(plan: TrainingPlan?, planDetail: TrainingPlanDetail) {
    // The header is a single leading item, so it scrolls away together with the exercise rows
    // instead of staying pinned.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // When plan is null no image is drawn, so the Box shrinks to the Column's height
                // and the white text sits directly on the screen background.
                plan?.let {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(it.image)
                            .crossfade(true)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(184.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // Box draws its children in order, so this Column is stacked over the image and
                // centered on it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = planDetail.name,
                        color = colorResource(id = R.color.textColorWhite),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // IntrinsicSize.Min gives the Row the height of its tallest text, which gives
                    // the Divider's fillMaxHeight a bounded height, so the line spans exactly the
                    // two-line labels.
                    Row(
                        modifier = Modifier
                            .padding(top = 14.dp)
                            .height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Count and label sit on separate lines; a summary with 8 exercises shows
                        // "8" above the exercises string.
                        Text(
                            text = "${planDetail.summary.exercises}\n${stringResource(id = R.string.exercices)}",
                            color = colorResource(id = R.color.textColorWhite),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp),
                            color = colorResource(id = R.color.textColorWhite),
                            thickness = 1.dp
                        )
                        Text(
                            text = "${planDetail.summary.duration}\n${stringResource(id = R.string.minutes)}",
                            color = colorResource(id = R.color.textColorWhite),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
        // No key is given, so items are tracked by position, with one ExerciseDetailItem per
        // ExercisePlan in list order.
        items(planDetail.exercises) { exercise ->
            ExerciseDetailItem(exercise = exercise)
        }
    }
}

@Composable
fun ExerciseDetailItem(exercise: ExercisePlan) {
    // The context is captured during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp)
            .clickable {
                // The clickable is applied after the horizontal padding, so the tappable area
                // covers the whole row, including its divider.
                navigateToVideoPlay(context, exercise.video)
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width is left after the 87dp image.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = exercise.name,
                    color = colorResource(id = R.color.colorText),
                    fontSize = 20.sp
                )
                Column {
                    // Each line appears only if an instruction with that exact name exists, and
                    // find takes the first match, so later duplicates are ignored. The four lines
                    // always come in this fixed order, whatever order the list holds. Null units
                    // become an empty string, so value 3 with no units renders as the sets label,
                    // then ": 3 " with a trailing space.
                    exercise.instructions.find { it.name == "series" }?.let {
                        Text(
                            text = "${stringResource(id = R.string.sets)}: ${it.value} ${it.units ?: ""}",
                            color = colorResource(id = R.color.colorText),
                            fontSize = 13.sp
                        )
                    }
                    exercise.instructions.find { it.name == "repeticiones" }?.let {
                        Text(
                            text = "${stringResource(id = R.string.reps)}: ${it.value} ${it.units ?: ""}",
                            color = colorResource(id = R.color.colorText),
                            fontSize = 13.sp
                        )
                    }
                    exercise.instructions.find { it.name == "duracion" }?.let {
                        Text(
                            text = "${stringResource(id = R.string.time)}: ${it.value} ${it.units ?: ""}",
                            color = colorResource(id = R.color.colorText),
                            fontSize = 13.sp
                        )
                    }
                    exercise.instructions.find { it.name == "recuperacion" }?.let {
                        Text(
                            text = "${stringResource(id = R.string.recover)}: ${it.value} ${it.units ?: ""}",
                            color = colorResource(id = R.color.colorText),
                            fontSize = 13.sp
                        )
                    }
                }
            }
            exercise.image.let {
                // The image is a fixed 87dp square, and FillBounds stretches it to that size
                // without keeping its aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(exercise.image)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(87.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        // A divider follows every exercise, the last one included.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.colorText),
            thickness = 1.dp
        )
    }
}

// Opens the player matching the video's provider; unknown providers are ignored.
fun navigateToVideoPlay(context: Context, video: Video) {
    // Matching is exact and case-sensitive, so a provider such as "YouTube" falls to the else
    // branch.
    val intent = when(video.provider) {
        "youtube" -> {
            val intent = Intent(context, YoutubeExerciseActivity::class.java)
            // The two players read the URL under different extra keys, "ejercicio" here and
            // "video_url" below. Both receive "segundos" as a Float of 0.0, which starts playback
            // from the beginning.
            intent.putExtra("ejercicio", video.url)
            intent.putExtra("segundos", 0.0f)
            intent
        }
        "vimeo" -> {
            val intent = Intent(context, VimeoExerciseActivity::class.java)
            intent.putExtra("video_url", video.url)
            intent.putExtra("segundos", 0.0f)
            intent
        }
        else -> null
    }
    // The activity starts only when a provider matched; a null intent leaves the tap with no
    // effect.
    intent?.let { context.startActivity(it) }
}
