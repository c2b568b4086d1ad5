/*
 * Shows a screen driven by the view model's state: an error message, a full-screen loader, or
 * content built from a RafModel and a user name. The content is a scrolling column with the first
 * image as a banner, an optional description, and a middle section chosen by the model's available
 * and used counts. That section is either a share button with a count line or one of two fallback
 * messages. An optional underlined legal link comes last. Sharing and opening links are left to
 * the caller's lambdas, so this file never starts an intent itself.
 */
package com.ralleno.raf.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.RafModel
import com.ralleno.raf.R
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.presentation.Loader
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.theme.colorText

@Composable
internal fun RafMainRoute(
    openLink: (String) -> Unit,
    onShareClick: (String?) -> Unit,
    modifier: Modifier = Modifier,
    vm: RafMainVM = hiltViewModel(),
) {
    // Collecting the state flow makes each new emission recompose the screen. The `by` delegate
    // reads the latest value.
    val state by vm.state.collectAsState()

    Column(
        modifier =
            modifier
                .fillMaxSize(),
    ) {
        // Error and Loading are matched by equality, so they must be single values. Success is
        // matched by type because it carries data.
        when (state) {
            Error -> {
                Text(
                    text = stringResource(id = R.string.conection_error),
                    color = colorText,
                )
            }
            Loading -> {
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clickable {},
                    contentAlignment = Alignment.Center,
                ) {
                    Loader()
                }
            }
            is Success -> {
                (state as Success).run {
                    SuccessRafModel(
                        rafModel = this.rafModel,
                        userName = this.userName,
                        openLink = openLink,
                        onShareClick = onShareClick,
                    )
                }
            }
        }
    }
}

@Composable
fun SuccessRafModel(
    rafModel: RafModel,
    userName: String,
    modifier: Modifier = Modifier,
    openLink: (String) -> Unit,
    onShareClick: (String?) -> Unit,
) {
    // Remembering the scroll state keeps the scroll position across recompositions.
    val scrollState = rememberScrollState()

    // The context is needed outside composable calls: the image request builder needs it, and so
    // does `getString` inside the click lambda, where `stringResource` cannot be called.
    val context = LocalContext.current

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Only the first image is used. An empty list shows no banner.
        rafModel.images.firstOrNull()?.let { bannerImage ->
            AsyncImage(
                model =
                    ImageRequest.Builder(context)
                        .data(bannerImage)
                        .crossfade(true)
                        .build(),
                contentDescription = "Branding image",
                modifier =
                    Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds,
            )
        }

        // A null description renders nothing, not an empty text.
        rafModel.description?.let {
            Text(
                text = it,
                modifier =
                    Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.colorText),
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Three cases follow. For example, available=3 shows the share button and count line.
        // Available=0 with used=5 shows the invites-used message. Available=0 with used=0 shows
        // the no-promotion message. Any value not above zero counts as none available.
        if (rafModel.available > 0) {
            RallenoButton(
                text = stringResource(id = R.string.raf_share_btn),
                color = context.getAppColor(),
                onClick = {
                    onShareClick(
                        context.getString(
                            R.string.raf_invitation_content,
                            userName,
                        ) + " " + rafModel.link,
                    )
                },
            )

            // The format arguments are the available count first and the formatted date second, so
            // the string resource must take them in that order.
            Text(
                text =
                    stringResource(
                        R.string.recomenda_at_5,
                        rafModel.available,
                        rafModel.getDateFormated(),
                    ),
                modifier =
                    Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.colorText),
                textAlign = TextAlign.Center,
            )
        } else {
            // Used invites only matter when none are available. A positive used count then picks
            // the dated message instead of the generic one.
            if (rafModel.used > 0) {
                Text(
                    text =
                        stringResource(
                            R.string.raf_o_invites,
                            rafModel.getDateFormated(),
                        ),
                    modifier =
                        Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.colorText),
                    textAlign = TextAlign.Center,
                )
            } else {
                Text(
                    text = stringResource(R.string.atualmente_n_o_h_nenhuma_promo_o_de_recomenda_amigos_dispon_vel),
                    modifier =
                        Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.colorText),
                    textAlign = TextAlign.Center,
                )
            }
        }

        // The whole legal section, including its spacer, appears only when a legal link is
        // present.
        rafModel.legalLink?.let { legalLink ->
            Spacer(modifier = Modifier.weight(1f))

            // The annotated string joins the legal text, a space and the link itself. Only the
            // link part is underlined.
            val legalText =
                buildAnnotatedString {
                    append(stringResource(id = R.string.raf_legal_text))
                    append(" ")
                    withStyle(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                    ) {
                        append(legalLink)
                    }
                }
            Text(
                text = legalText,
                modifier =
                    Modifier.fillMaxWidth()
                        .clickable {
                            // The whole text row is clickable, not just the underlined span, and
                            // it passes the raw link string to the caller.
                            openLink(legalLink)
                        },
                color = colorResource(id = R.color.colorText),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
