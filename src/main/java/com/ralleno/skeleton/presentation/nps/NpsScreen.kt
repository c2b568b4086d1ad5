/*
 * Shows a survey screen with a star rating and a free-text comment, and connects it to
 * NpsViewModel. NpsScreen reads the survey item and an error flow from the view model and passes
 * callbacks into NpsContent. NpsContent keeps the chosen rating and comment in local state and
 * sends both only when the send button is pressed. A non-null ErrorUI is shown once as a toast and
 * then handed back through dismissError. CommentBox and RatingBar are controlled inputs: they
 * display the value they are given and report each change upward.
 */
package com.ralleno.skeleton.presentation.nps

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.NpsItem
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.theme.colorApp
import com.ralleno.skeleton.R

@Composable
fun NpsScreen(
    dismiss: () -> Unit,
    modifier: Modifier = Modifier,
    model: NpsViewModel = hiltViewModel()
) {
    val npsItem = model.nps
    // The error is collected with lifecycle awareness, and null means there is nothing to show.
    val ui by model.error.collectAsStateWithLifecycle()
    // For a blocking survey, the handler is enabled with an empty body, so the system back action
    // is consumed and does nothing. Together with the close button being hidden, this leaves only
    // the send path as a way out. For a non-blocking survey, back falls through to normal
    // handling.
    BackHandler(enabled = npsItem.isBlocking) {}
    // The dismissError callback is the fifth positional argument, so inserting a parameter before
    // it in NpsContent would silently shift this argument.
    NpsContent(
        item = npsItem,
        ui = ui,
        rejectNps = { model.rejectNps(dismiss) },
        rateNps = { rating, comment ->
            model.rateNps(
                rating,
                comment,
                dismiss,
            )
        },
        { model.dismissError() },
        modifier = modifier
    )
}

@Composable
internal fun NpsContent(
    item: NpsItem,
    ui: ErrorUI?,
    rejectNps: () -> Unit,
    rateNps: (Int, String) -> Unit,
    dismissError: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A rating of 0 means no star is selected yet. Plain remember keeps these values across
    // recompositions but not across configuration changes.
    var rating by remember { mutableIntStateOf(0) }
    var comment by remember { mutableStateOf("") }
    val context = LocalContext.current
    // The effect restarts only when ui changes, so dismissError is called after every non-null
    // value to let the caller reset it. An error equal to the previous one would otherwise not
    // trigger a new toast.
    LaunchedEffect(ui) {
        if (ui != null) {
            if (ui is ErrorUI.General) {
                Toast.makeText(context, R.string.conection_error, Toast.LENGTH_LONG).show()
            } else if (ui is ErrorUI.Rating) {
                Toast.makeText(context, R.string.nps_rating_error, Toast.LENGTH_LONG).show()
            }
            // This runs for any non-null subtype, including ones that match neither branch and
            // show no toast.
            dismissError()
        }
    }
    // systemBarsPadding comes before background, so the background is not drawn under the system
    // bars. The trailing padding insets the content inside the painted area.
    Column(
        modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(
                MaterialTheme.colors.background
            )
            .padding(all = 16.dp)
    ) {
        // The close button exists only for non-blocking surveys, and it calls rejectNps rather
        // than dismissing directly.
        if (!item.isBlocking) {
            IconButton(
                onClick = rejectNps,
                modifier = Modifier.align(Alignment.End)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.baseline_close_24),
                    contentDescription = "",
                )
            }
        }
        // Only this inner column scrolls, so the close button stays fixed at the top while long
        // content moves.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // uppercase() without arguments uses the invariant locale rules, not the device
            // locale.
            Text(
                text = item.title.uppercase(),
                color = colorResource(id = R.color.colorText),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Subtitle and image are optional; when either is null, its element is omitted and the
            // 16.dp spacing does not reserve a gap for it.
            item.subtitle?.let {
                Text(
                    it,
                    color = colorResource(id = R.color.colorText),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            }
            item.image?.let {
                // The request is rebuilt on every recomposition of this block; crossfade makes the
                // image fade in once it loads.
                val request = ImageRequest.Builder(context)
                    .data(it)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }

            Text(
                item.question,
                color = colorResource(id = R.color.colorText),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The remembered lambda has a stable identity, so RatingBar's own remember calls keyed
            // on it do not recreate click handlers on each recomposition.
            RatingBar(
                rating = rating,
                onRatingChanged = remember {
                    { rating = it }
                }
            )
            Text(
                item.commentTitle,
                color = colorResource(id = R.color.colorText),
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
            CommentBox(
                comment,
                onCommentChanged = remember {
                    { comment = it }
                })
            // The lambda is cached per rateNps but reads rating and comment through their state
            // delegates at click time, so it always sends current values. For example, tapping the
            // third star, typing "ok" and pressing send calls rateNps(3, "ok"). Pressing send
            // without tapping a star passes 0.
            RallenoButton(
                onClick = remember(rateNps) {
                    {
                        rateNps(
                            rating,
                            comment
                        )
                    }
                }, textId = R.string.nps_send, color = colorApp
            )

        }

    }
}

@Composable
fun CommentBox(comment: String, onCommentChanged: (String) -> Unit) {
    Column {
        val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = colorResource(id = R.color.colorText),
            backgroundColor = MaterialTheme.colors.background,
            cursorColor = colorApp,
            focusedBorderColor = Color.Gray,
            unfocusedBorderColor = Color.Gray,
            disabledBorderColor = Color.Gray,
            errorBorderColor = Color.Gray,
            focusedLabelColor = colorApp,
            unfocusedLabelColor = colorApp,
            placeholderColor = colorApp,
        )
        OutlinedTextField(
            value = comment,
            // Comments are capped at 150 characters
            onValueChange = remember(onCommentChanged) { {
                // An edit that would exceed 150 characters is dropped whole, not truncated.
                // Pasting 200 characters into an empty field leaves it empty, and typing at 150 is
                // ignored.
                if (it.length <= 150)
                    onCommentChanged(it) } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = 120.dp),
            placeholder = {
                Text(
                    text = "Cuéntanos más sobre tu experiencia...",
                    color = colorResource(id = R.color.colorText)
                )
            },
            shape = RoundedCornerShape(26.dp),
            colors = textFieldColors,
            singleLine = false,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            ),
            maxLines = 5,
        )
        // The counter reflects the accepted value only, e.g. "42/150", and it can never exceed 150
        // because of the check above.
        Text(
            "${comment.length}/150",
            Modifier
                .align(Alignment.End)
                .padding(horizontal = 16.dp),
            color = colorResource(id = R.color.colorText),
            fontSize = 12.sp
        )
    }
}

/**
 * RatingBar shows max stars; star i is filled when i is at most rating. With rating 3 and max 5,
 * three stars are filled and two are outlined, and with rating 0 all are outlined. There is no way
 * to clear a selection: tapping the current star reports the same value again.
 */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    max: Int = 5,
    rating: Int,
    onRatingChanged: (Int) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 1..max) {
            // The click lambda is keyed on both the callback and i, so each star keeps its own
            // cached handler that reports its own index.
            IconButton(
                onClick = remember(onRatingChanged, i) {
                    {
                        onRatingChanged(
                            i
                        )
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(id = if (i <= rating) R.drawable.round_star_rate_24 else R.drawable.round_star_outline_24),
                        contentDescription = "Rating $i",
                        modifier = Modifier.size(62.dp),
                        tint = colorResource(id = R.color.colorApp)
                    )
                }
            )
        }
    }
}

/**
 * This preview uses a blocking item, so the close button is hidden. It passes a null error, so no
 * toast is shown, and every callback is a no-op.
 */
@Preview
@Composable
fun NpsPreview(modifier: Modifier = Modifier) {
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
    ) {
        NpsContent(
            item = NpsItem(
                id = 0,
                isBlocking = true,
                title = "Pregunta de prueba?",
                question = "Pregunta de prueba?",
                subtitle = "Agregue aquí un gran texto de ejemplo",
                image = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/nps_example.png?alt=media&token=YOUR_TOKEN",
                commentTitle = "",
            ),
            null,
            {},
            { _, _ -> },
            { }
        )
    }
}
