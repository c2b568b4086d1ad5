/*
 * Context and View extensions that build a new AppThemeRepositoryImpl on each call to read the app
 * color, then convert it to an ARGB int or ColorStateList for tinting.
 */
@file:JvmName("AppThemeRepositoryImplKt")

package com.ralleno.shared.data.repository

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Prepends #, so input must be bare hex digits; parseColor throws on anything else.
 */
fun fromHex(color: String): Color = Color(android.graphics.Color.parseColor("#$color"))

fun Context.getAppColor(): Color = AppThemeRepositoryImpl(this).getAppColor()

fun Context.getAppColorInt(): Int = getAppColor().toArgb()

fun Context.getAppColorListState(): ColorStateList = getAppColorInt().let { ColorStateList.valueOf(it) }

fun TextView.setTextColorApp() {
    setTextColor(context.getAppColorInt())
}

fun View.setAppBackgroundTint() {
    setBackgroundTintList(context.getAppColorListState())
}
