/*
 * Draws a layered full-screen error page. It has a stretched background image, a top row with a
 * back arrow and the app name, and a centred column with the logo, the message and a retry button.
 * Both the arrow and the button only pop the back stack. The screen therefore keeps no state of
 * its own and relies on the previous screen being the entry below it.
 */
package com.ralleno.login.presentation.checkemail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.login.R
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.theme.white

/**
 * Shown when email/check does not know the email typed on the registry screen. Both the back
 * arrow and the retry button pop back to that screen, whose field starts empty again.
 */
@Composable
fun CheckEmailErrorScreen(
    navController: NavController,
    email: String?,
    modifier: Modifier = Modifier
) {
    // Used by both Coil image requests and by getAppColor for the button colour.
    val context = LocalContext.current

    // The Box stacks its children in order: the background first, then the top row, then the
    // column drawn over them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // FillBounds stretches the image to the screen regardless of its aspect ratio. The image
        // is decorative, hence the empty description.
        AsyncImage(
            model = ImageRequest.Builder(context).data(R.drawable.bk_login).crossfade(true).build(),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // With no size or padding, the row sits in the Box's top-start corner.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Does the same as the retry button below; neither passes anything back.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_back_24),
                    contentDescription = "back",
                    tint = white
                )
            }
            // Kotlin's uppercase() is locale-independent, so a name such as "Ralleno" shows as
            // "RALLENO" on every device language.
            Text(
                text = stringResource(id = com.ralleno.shared.R.string.app_name).uppercase(),
                color = white
            )
        }

        // The caller's modifier applies to this column, not to the outer Box, so it shapes only
        // the centred content.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The column is centred vertically, so this 84 dp spacer pushes the visible block down
            // by about 42 dp, away from the top row.
            Spacer(modifier = Modifier.height(84.dp))

            // The logo is fixed at 120 by 120 dp.
            AsyncImage(
                model = ImageRequest.Builder(context).data(com.ralleno.shared.R.drawable.logo_small).crossfade(true).build(),
                contentDescription = "",
                modifier = Modifier.height(120.dp).width(120.dp)
            )

            // Puts 24 dp between the logo and the message.
            Spacer(modifier = Modifier.height(24.dp))

            // The route carries the email as typed; a missing one is shown as empty text.
            Text(
                text = stringResource(R.string.email_check_error_message, email.orEmpty()),
                color = white,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )

            // Puts 36 dp between the message and the button.
            Spacer(modifier = Modifier.height(36.dp))

            // The button is tinted with the colour that getAppColor reads from the context.
            RallenoButton(
                onClick = { navController.popBackStack() },
                textId = R.string.email_check_error_retry,
                color = context.getAppColor()
            )
        }
    }
}
