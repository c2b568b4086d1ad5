/*
 * A Compose screen where the user enters an email and asks RecoverPassVM to start password
 * recovery, then reacts to the view model's state. The typed email lives only in local remembered
 * state. The button hands its text to vm.recoverPass. The view model's viewState then drives two
 * things: a one-shot effect that shows a toast and either navigates (success) or stays (error),
 * followed by vm.resetToForm in both cases, and a full-screen loader overlay while the state is
 * Loading.
 */
package com.ralleno.login.presentation.recover

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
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
import com.ralleno.shared.ui.theme.black
import com.ralleno.shared.ui.theme.colorApp

@Composable
fun RecoverPassScreen(
    modifier: Modifier = Modifier,
    controller: NavController = rememberNavController(),
    vm: RecoverPassVM = hiltViewModel()
) {

    // Held in remember, so the text survives recomposition but is not part of the view model's
    // state; only its plain text is ever passed on.
    var email by remember { mutableStateOf(TextFieldValue("")) }
    // Read on every composition; the same value keys the effect below and picks the overlay at the
    // bottom, so both always reflect one snapshot of the state.
    val state = vm.viewState
    val context = LocalContext.current
    // Keyed on state, the block restarts only when state differs from the previous key, so a
    // Success or Error is handled once per change rather than on every recomposition.
    LaunchedEffect(state) {
        when (state) {
            is RecoverPassState.Success -> {
                // Navigation happens before the toast; the toast uses the context captured during
                // composition, so it is still shown after the route changes.
                controller.navigate(Routes.LoginMail.value)
                Toast.makeText(context, R.string.recover_password_feedback_message, Toast.LENGTH_SHORT).show()
                // Called after the success outcome is handled, just as in the error branch, so the
                // screen hands control back to the form state.
                vm.resetToForm()
            }
            is RecoverPassState.Error -> {
                Toast.makeText(context, R.string.error_login_in, Toast.LENGTH_LONG).show()
                vm.resetToForm()
            }
            else -> {}
        }
    }

    // Children draw in order: back button, form column, then the loader, so the loader ends up on
    // top of everything else.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(onClick = {controller.popBackStack()}) {
            Icon(
                painter = painterResource(id = com.ralleno.shared.R.drawable.baseline_chevron_left_24),
                contentDescription = "Back",
                modifier = Modifier.size(32.dp),
                tint = black
            )
        }
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Together with the weighted spacer at the end of the column, this fixed gap sets
            // where the centred content sits below the back button.
            Spacer(Modifier.height(90.dp))
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.password_recovery),
                color = colorResource(R.color.colorText),
                textAlign = TextAlign.Center,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.recover_pass_subtitle),
                color = colorResource(R.color.colorText),
                textAlign = TextAlign.Center,
                fontSize = 17.sp,
            )

            Spacer(Modifier.height(24.dp))
            OutlinedTextField(
                value = email,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                onValueChange = { newEmail -> email = newEmail },
                placeholder = { Text(text = "Email") },
                shape = RoundedCornerShape(26.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor =  colorResource(R.color.colorText),
                    backgroundColor = Color.Gray.copy(alpha = 0.1f),
                    cursorColor = colorApp,
                    focusedBorderColor = colorApp,
                    unfocusedBorderColor = colorApp,
                    disabledBorderColor = colorApp,
                    errorBorderColor = colorApp,
                    focusedLabelColor = colorApp,
                    unfocusedLabelColor = colorApp,
                    placeholderColor = colorApp
                )
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The raw, untrimmed field text is sent; any checking of the address is left to
            // recoverPass.
            RallenoButton(
                onClick = { vm.recoverPass(email.text) },
                textId = R.string.recover_pass_btn,
                color = context.getAppColor()
            )
            // Weight takes all leftover height in the column, so the Center arrangement has no
            // free space to split and the content stacks from the top after the 90 dp spacer.
            Spacer(Modifier.weight(1f))
        }

        when (state){
            is RecoverPassState.Loading -> {
                // The empty clickable consumes taps across the whole screen, so the form and
                // button underneath cannot be pressed while loading.
                Box (Modifier.fillMaxSize().clickable() {}, contentAlignment = Alignment.Center){
                    Loader()
                }
            }
            else -> {}
        }
    }
}
