/*
 * Builds the app typography from one condensed font family; Theme.kt hands Typography to
 * MaterialTheme.
 */
package com.ralleno.shared.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralleno.shared.R

/**
 * The regular file serves normal weight, and the medium file is registered as Bold, so bold text
 * draws with it.
 */
val fonts = FontFamily(
    Font(R.font.firasanscondensed_regular),
    Font(R.font.firasanscondensed_medium, FontWeight.Bold)
)

private val bodyStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts
)

private val buttonStyle = TextStyle(
    fontSize = 17.sp,
    fontWeight = FontWeight.W500,
    fontFamily = fonts
)

private val captionStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts
)

/**
 * Only body1, button and caption are overridden; every other text style keeps the Material
 * default.
 */
val Typography = Typography(
    body1 = bodyStyle,
    button = buttonStyle,
    caption = captionStyle
)
