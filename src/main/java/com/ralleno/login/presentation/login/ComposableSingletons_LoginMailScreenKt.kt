package com.ralleno.login.presentation.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Holds the label lambdas of LoginMailScreen's email and password fields. The back icon's lambda
 * is the body of BackIcon().
 */
object ComposableSingletonsLoginMailScreen {
	  
	/**
	 * Label text for the email field.
	 */
	internal val emailHint: @Composable () -> Unit = {
	    Text(text = stringResource(com.ralleno.login.R.string.input_email_hit))
	}

	  
	/**
	 * Label text for the password field.
	 */
	internal val passwordHint: @Composable () -> Unit = {
	    Text(text = stringResource(com.ralleno.login.R.string.input_pass_hint))
	}

}
