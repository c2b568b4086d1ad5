/*
 * Shows an email-and-password login form and reacts to the login state exposed by LoginMailVM.
 * Typed text lives in local remembered state and reaches vm.loginUser only when the keyboard Done
 * action or the login button fires. A LaunchedEffect keyed on vm.viewState navigates to Splash on
 * Success or shows a Toast on Error, and calls vm.resetView() after either. While the state is
 * Loading, a full-screen overlay with a Loader covers the form.
 */
package com.ralleno.login.presentation.login

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.ralleno.login.R
import com.ralleno.navigation.Routes
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.presentation.Loader
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.components.RallenoTextButton
import com.ralleno.shared.ui.theme.colorApp

/**
 * The defaults let the screen be built with no arguments, using a fresh NavController and a
 * Hilt-provided view model. Inside a navigation graph the shared controller must be passed, so
 * that navigate and popBackStack act on the real back stack.
 */
@Composable
fun LoginMailScreen(
    controller: NavController = rememberNavController(),
    modifier: Modifier = Modifier,
    vm: LoginMailVM = hiltViewModel(),
) {
    // This is read during composition, so replacing the state in the view model recomposes the
    // screen and restarts the effect below with the new value.
    val viewState = vm.viewState
    val context = LocalContext.current
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine.
    val genericLoginError = stringResource(id = R.string.error_login_in)

    // Keyed on viewState, the block runs once per distinct state value. Resetting after Success or
    // Error moves the state on, so the same outcome is not handled again.
    LaunchedEffect(viewState) {
        when (viewState) {
            is LoginMailState.Success -> {
                // popUpTo pops back to an existing Splash entry, if there is one, removing the
                // screens above it, such as this one, before Splash is pushed.
                controller.navigate(Routes.Splash.value) { popUpTo(Routes.Splash.value) }
                vm.resetView()
            }
            is LoginMailState.Error -> {
                // A null error message falls back to the generic localized text resolved above.
                val error = viewState.error
                Toast.makeText(context, error ?: genericLoginError, Toast.LENGTH_LONG).show()
                vm.resetView()
            }
            else -> { /* Los demás estados no necesitan acciones aquí */ }
        }
    }

    // TextFieldValue also tracks cursor and selection, but only .text is sent to the view model.
    // remember keeps the value across recompositions.
    var email by remember { mutableStateOf(TextFieldValue("")) }
    var pass by remember { mutableStateOf(TextFieldValue("")) }
    // Toggled by the trailing icon. It drives both the icon drawable and the visualTransformation
    // of the password field.
    var showPassword by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // Pops this screen off the back stack without touching the login state.
        IconButton(onClick = { controller.popBackStack() }) {
            BackIcon()
        }
        Column(
            modifier = modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The weights 1, 1 and 2 on the spacers around the title and below the button share
            // the free height. The larger bottom share pushes the form above the vertical center.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(id = R.string.login_email_text),
                modifier = Modifier
                    .padding(16.dp),
                color = colorResource(id = R.color.colorText),
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.height(24.dp))

            // Email field. ImeAction.Next only moves focus and starts no login.
            OutlinedTextField(
                value = email,
                onValueChange = {
                    email = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                placeholder = { Text(text = stringResource(id = R.string.email_hint)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                shape = RoundedCornerShape(26.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = colorResource(id = R.color.colorText),
                    backgroundColor = Color.Gray.copy(alpha = 0.1f), // Fondo suave
                    cursorColor = colorApp,
                    focusedBorderColor = colorApp,
                    unfocusedBorderColor = colorApp, // Borde sutil,
                    disabledBorderColor = colorApp,
                    errorBorderColor = colorApp,
                    focusedLabelColor = colorApp,
                    unfocusedLabelColor = colorApp,
                    placeholderColor = colorApp
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Password field. Pressing Done calls the same loginUser as the button, with the
            // current text as typed and no trimming or checks at this point.
            OutlinedTextField(
                value = pass,
                onValueChange = { pass = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                placeholder = { Text(text = stringResource(id = R.string.password_hint)) },
                trailingIcon = {
                    val (visibilityIcon, iconColor) = if (showPassword) {
                        // Both branches use colorApp, so only the drawable changes with
                        // visibility.
                        com.ralleno.shared.R.drawable.baseline_visibility_24 to colorApp
                    } else {
                        com.ralleno.shared.R.drawable.baseline_visibility_off_24 to colorApp
                    }

                    IconButton(onClick = { showPassword = !showPassword }) {
                        Icon(
                            painter = painterResource(visibilityIcon),
                            contentDescription = "Visibility",
                            tint = iconColor,
                        )
                    }
                },
                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { vm.loginUser(email.text, pass.text) }),
                shape = RoundedCornerShape(26.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = colorResource(id = R.color.colorText),
                    cursorColor = colorApp,
                    backgroundColor = Color.Gray.copy(alpha = 0.1f), // Fondo suave
                    focusedBorderColor = colorApp,
                    unfocusedBorderColor = colorApp, // Borde sutil
                    disabledBorderColor = colorApp,
                    errorBorderColor = colorApp,
                    focusedLabelColor = colorApp,
                    unfocusedLabelColor = colorApp,
                    placeholderColor = colorApp
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The lambda reads email and pass at click time, so it always sends the latest typed
            // values.
            RallenoButton(
                { vm.loginUser(email.text, pass.text) },
                R.string.login_btn,
                context.getAppColor(),
            )
            // Pushes the password recovery route on top of this screen, which stays on the back
            // stack.
            RallenoTextButton(
                {controller.navigate(Routes.RecoverPass.value)},
                R.string.password_recovery
            )

            // This takes twice the share of the top spacers, as traced at the first weighted
            // spacer.
            Spacer(modifier = Modifier.weight(2f)) // Más espacio abajo
        }


        // Drawn after the Column, so it lies on top while Loading. The empty clickable consumes
        // taps, so the fields and buttons underneath cannot start another login until the state
        // changes.
        if(viewState is LoginMailState.Loading) {
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = {}),
                contentAlignment = Alignment.Center){
                Loader()
            }
        }
    }
}
