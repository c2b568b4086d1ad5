/*
 * Draws the registry email-entry screen with Jetpack Compose and hands the typed address to
 * RegistryVM, which Hilt supplies by default. The text field keeps its own local state, and both
 * the keyboard Done action and the main button pass its current text to vm.checkEmail. Results
 * come back through vm.viewState: a LaunchedEffect keyed on that value navigates to a Redirect's
 * route and then calls vm.resetView, or shows a long Toast for an ErrorState that carries an
 * error. The back arrow pops the navigation back stack.
 */
package com.ralleno.login.presentation.registry

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.login.R
import com.ralleno.shared.ui.theme.colorApp
import com.ralleno.shared.ui.theme.white

/**
 * The modifier parameter is applied only to the centered Column, not to the outer Box, and
 * navController serves both the redirect and the back arrow.
 */
@Composable
fun RegistryScreen(
    navController: NavController,
    modifier: Modifier = Modifier,
    vm: RegistryVM = hiltViewModel(),
) {
    val viewState = vm.viewState
    val context = LocalContext.current

    // Keyed on viewState, so the block runs on first composition and again whenever a different
    // state value is read here; state types other than Redirect and ErrorState do nothing.
    LaunchedEffect(viewState) {
        if (viewState is Redirect) {
            // The destination is the route's value property, and vm.resetView is called only after
            // navigate, within the same run of the effect.
            navController.navigate(viewState.route.value)
            vm.resetView()
        } else if (viewState is ErrorState) {
            // An ErrorState whose error is null shows no Toast.
            if (viewState.error != null) {
                Toast.makeText(context, viewState.error, Toast.LENGTH_LONG).show()
            }
        }
    }

    // Held with remember and starting empty; each keystroke replaces the whole TextFieldValue
    // through onValueChange, so text.text is what the field currently shows.
    var text by remember {
        mutableStateOf(TextFieldValue(""))
    }

    // Box stacks its children in order: the full-screen background image first, then the top bar
    // row, then the centered form, each drawn over the one before.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // FillBounds stretches the image to the Box in both directions without keeping its aspect
        // ratio, and the empty content description gives it no spoken label.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(R.drawable.bk_login)
                .crossfade(true)
                .build(),
            "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // With no alignment modifier, the row sits in the Box's default top-start corner.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = R.drawable.ic_arrow_back_24
                    ),
                    contentDescription = "",
                    tint = white
                )
            }
            // The shared app name string is uppercased at display time, so the resource itself can
            // stay in normal case.
            Text(
                text = stringResource(com.ralleno.shared.R.string.app_name).uppercase(),
                color = white
            )
        }

        // Arrangement.Center centers the whole group, spacer included, so the 84 dp spacer at the
        // top places the visible content 42 dp below where it would otherwise be centered.
        Column(
            modifier = modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(Modifier.height(84.dp))
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(com.ralleno.shared.R.drawable.logo_small)
                    .crossfade(true)
                    .build(),
                "",
                modifier = Modifier
                    .height(120.dp)
                    .width(120.dp)
            )

            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.login_email_text),
                color = white
            )
            Spacer(Modifier.height(24.dp))
            // ImeAction.Done together with onDone lets the keyboard submit the same current text
            // as the button below, so both paths reach vm.checkEmail with identical input; the
            // field itself does no validation.
            TextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                placeholder = {
                    Text("ejemplo@gmail.com", color = white.copy(0.6f))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Email,
                        contentDescription = "Email",
                        tint = colorApp
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    vm.checkEmail(text.text)
                }),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = white,
                    cursorColor = white,
                    leadingIconColor = white,
                    unfocusedLabelColor = white,
                    focusedLabelColor = white,
                    placeholderColor = white,
                    unfocusedIndicatorColor = colorApp,
                    focusedIndicatorColor = colorApp
                )
            )

            Spacer(Modifier.height(36.dp))
            // Sends whatever text is present, including an empty string, and leaves all checking
            // to vm.checkEmail.
            Button(
                onClick = { vm.checkEmail(text.text) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorApp)
            ) {
                // Uppercased at display time, like the app name in the top bar.
                Text(stringResource(R.string.login_email_button).uppercase())
            }
        }
    }
}
