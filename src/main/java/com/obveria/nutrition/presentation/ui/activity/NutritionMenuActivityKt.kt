/*
 * Shared constants for NutritionMenuActivity: the profile request code, plus the redirect extra
 * key and its four values.
 */
@file:JvmName("NutritionMenuActivityKt")

package com.obveria.nutrition.presentation.ui.activity

const val NUTRITION_PROFILE_REQUEST_CODE = 101

const val REDIRECT_EXTRA = "redirect_extra"

const val REDIRECT_TO_PROFILE = "profile"

const val REDIRECT_TO_MENU = "menu"

const val REDIRECT_TO_MEAL = "meal"

const val REDIRECT_TO_INTERMITTENT = "intermittent"
