package com.ralleno.login.presentation.login

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ralleno.shared.ui.theme.black

object `ComposableSingletons$LoginMailScreenKt` {
	  
	/**
	 * The back icon is held in one shared lambda, so each use reuses the same instance.
	 */
	internal val `lambda-1`: @Composable () -> Unit = {
	    Icon(painter = painterResource(com.ralleno.shared.R.drawable.baseline_chevron_left_24),
	        contentDescription = "Back",
	        modifier = Modifier.size(32.dp), tint = black)
	}

	  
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
