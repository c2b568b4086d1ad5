/*
 * Draws a full-screen welcome image with a single button on top that navigates to the mail login
 * route. A Box stacks the image and then a Column over it, so the Column's content draws above the
 * image. Weighted spacers in the Column set where the button sits vertically.
 */
package com.ralleno.login.presentation.init

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.ralleno.navigation.Routes
import com.ralleno.shared.R
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.ui.components.RallenoButton

@Composable
fun LoginInitScreen(controller: NavController = rememberNavController()) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
    ) {
        // ContentScale.FillBounds stretches the image to the Box's full size without keeping its
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.bienvenido_1),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Three weight-1 spacers above the button and one below split the leftover height 3:1,
            // so the button sits three quarters of the way down the free space.
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.weight(1f))
            // The context is read during composition because getAppColor is called on it to pick
            // the button colour.
            val context = LocalContext.current
            // A click calls navigate on the passed controller with the route string from
            // Routes.LoginMail.
            RallenoButton(
                onClick = {
                    controller.navigate(Routes.LoginMail.value)
                },
                textId = com.ralleno.login.R.string.enter_btn,
                color = context.getAppColor()
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
