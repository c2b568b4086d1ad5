package com.ralleno.login.presentation.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Renamed from ComposableSingletons$LoginMailScreenKt, the class the Compose compiler makes for
 * LoginMailScreen.kt itself. The back icon's lambda is the body of BackIcon().
 */
object ComposableSingletonsLoginMailScreen {
	  
	/**
	 * Label text for the email field.
	 */
	internal val `lambda-2`: @Composable () -> Unit = {
	    Text(text = stringResource(com.ralleno.login.R.string.input_email_hit))
	}

	  
	/**
	 * Label text for the password field.
	 */
	internal val `lambda-3`: @Composable () -> Unit = {
	    Text(text = stringResource(com.ralleno.login.R.string.input_pass_hint))
	}

}
