/*
 * Immutable bundle of the values entered on the first personal-profile page.
 */
package com.obveria.nutrition.presentation.ui.model

data class PersonalProfilePageOneInputValues (
	val gender: String,
	val dob: String,
	val height: Int,
	val weight: Int,
    val physicalIntensityId: Long
)
