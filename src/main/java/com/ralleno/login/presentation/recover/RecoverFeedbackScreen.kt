/*
 * Shows a static confirmation page after a password-recovery request: a full-screen background
 * image, a top bar whose back arrow pops the navigation back stack, and a centred logo above a
 * green feedback message. Composables in a Box are stacked in declaration order, so the image is
 * drawn first and the bar and column sit over it.
 */
package com.ralleno.login.presentation.recover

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.login.R
import com.ralleno.shared.ui.theme.greenColor
import com.ralleno.shared.ui.theme.white

@Composable
fun RecoveryFeedbackScreen(
    navController: NavController,
    title: String?,
    isOldEncryptMode: Boolean,
    modifier: Modifier = Modifier
) {
    // The root Box uses a fresh Modifier; the caller's modifier is applied only to the inner
    // Column further down.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background)) {

        // FillBounds stretches the image to the Box size on both axes, ignoring its aspect ratio,
        // so it always covers the screen.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(R.drawable.bk_login).crossfade(true).build(),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // This Row is not inside the Column, so it stays pinned to the Box's top-start corner
        // while the Column's content is centred.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Pops one entry off the back stack, returning to whichever screen navigated here.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.Default.ArrowBack, null)
            }
            Text(
                text = stringResource(id = com.ralleno.shared.R.string.app_name).uppercase(),
                color = white
            )
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Arrangement.Center centres the whole group, so this 84 dp gap pushes the logo and
            // message below the true centre, clear of the top bar.
            Spacer(modifier = Modifier.height(84.dp))

            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(com.ralleno.shared.R.drawable.logo_small).crossfade(true).build(),
                contentDescription = "",
                modifier = Modifier.height(200.dp).width(250.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.recover_password_feedback_message),
                color = greenColor,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
