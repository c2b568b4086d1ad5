package com.obveria.nutrition.presentation.ui.model

/** What the user chose on page two of the profile: desired balance and preferences. */
data class PersonalProfilePageTwoInputValues(val desiredBalanceId: Long, val preferenceIds: List<Long>)
