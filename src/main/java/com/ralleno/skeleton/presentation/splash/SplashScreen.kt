/*
 * Draws a full-screen splash image and reacts to the view model's splash state by navigating,
 * showing a toast or opening an information dialog. A LaunchedEffect keyed on the current state
 * runs the matching branch, and ScreenBody draws the same image whatever the state.
 */
package com.ralleno.skeleton.presentation.splash

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.obveria.share.presentation.ui.custom.CustomDialog
import com.ralleno.skeleton.R

@Composable
fun SplashScreen(
    navController: NavController,
    modifier: Modifier = Modifier,
    vm: SplashVM = hiltViewModel()
) {
    val context = LocalContext.current

    // LaunchedEffect compares keys with equals, so a new Redirect carrying an equal route does not
    // run the effect again.
    LaunchedEffect(vm.splashState) {
        when (val splashState = vm.splashState) {
            is Redirect -> {
                navController.navigate(splashState.route.value) {
                    popUpTo(splashState.route.value)
                }
            }

            // InternetError is an object, so it is matched by equality rather than by an is check;
            // only a toast appears, and no navigation happens.
            InternetError -> {
                Toast.makeText(context, "No connectivity", Toast.LENGTH_LONG).show()
            }

            is UserInUse -> {
                // The dialog is opened with the splash screen's context, and navigation starts
                // right after it.
                launchUserInUseAlert(context)
                navController.navigate(splashState.route.value) {
                    popUpTo(splashState.route.value)
                }
            }

            is UserDeviceError -> launchOneDeviceError(context)

            // Loading needs no action, and the splash image stays on screen.
            Loading -> Unit
        }
    }
    ScreenBody(modifier)
}

/**
 * Builds a CustomDialog with the information title and the one-device login message, then shows it
 * at once.
 */
fun launchOneDeviceError(context: Context) {
    context.let {
        val dialog = CustomDialog(it)
        dialog.setTitle(it.getString(R.string.information))
        dialog.setMessage(it.getString(R.string.login_device_error))
        dialog.show()
    }
}

private fun launchUserInUseAlert(ctx: Context) {
    ctx.let {
        val dialog = CustomDialog(it)
        dialog.setTitle(it.getString(R.string.information))
        dialog.setMessage(it.getString(R.string.login_device_not_match_message))
        dialog.show()
    }
}

@Composable
private fun ScreenBody(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the image to the full screen size without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.bienvenido_1),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
