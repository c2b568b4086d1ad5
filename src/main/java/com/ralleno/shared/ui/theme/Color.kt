/*
 * Shared Compose color constants for the app, plus a helper that turns a hex string without its
 * leading hash into a Color; Theme.kt builds its palettes from several of them.
 */
package com.ralleno.shared.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The hash is prepended, so "FF0000" is parsed as "#FF0000"; parseColor throws
 * IllegalArgumentException on text it cannot read.
 */
fun fromHex(color: String) = Color(android.graphics.Color.parseColor("#" + color))

val blackDark = Color(0xFF1F1E1D)
val black = Color.Black
val white = Color.White
val blueTrainer = Color(0xFF2295DC)
var blue = Color(0xFFFD5000)
val blue_light = Color(0xFF80E1E5)
val grey_darker = Color(0xFFBCBCBC)
val grey_light = Color(0xFFEBEBEB)
val grey = Color(0xFFCCCCCC)
/**
 * Copies blue's value once at initialization, so later assignments to blue reach neither colorApp
 * nor colorAccent.
 */
val colorApp = blue
val colorButton = Color(0xFFFD5000)
val colorText = black
val colorTextBox = Color.DarkGray
val colorSubText = Color(0xFF757575)
val colorBackgroundBox = grey_light
val colorBackgroundMenuOption = Color(0x88000000)
val greenColor = Color(0xFF669900)

val colorPrimary = Color.Black
val colorPrimaryDark = Color.Black
val colorAccent = colorApp
val colorBackground = Color(0xFF1F1F1C)
val colorBackgroundApp = Color.White
val colorOptionBackgroundSelected = Color.Black
val semitransparent = Color(0x9A000000)
val colorBackgroundTabSelected = Color(0xFF424242)
val colorBackgroundTab = Color(0xFFBDBDBD)
val colorBackgroundDialog = Color.White
val red = Color(0xFFF44336)
val black_gray = Color(0xFF808080)
val color_exer_run_transp = Color(0xE6FFFFFF)
