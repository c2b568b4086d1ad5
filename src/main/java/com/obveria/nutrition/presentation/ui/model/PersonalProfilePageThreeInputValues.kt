package com.obveria.nutrition.presentation.ui.model

import com.obveria.nutrition.data.dto.SelectedIntake

/** What the user chose on page three of the profile: intakes a day, dishes and fasting type. */
data class PersonalProfilePageThreeInputValues(
    val distributionByIntakeId: Long,
    val selectedIntakes: List<SelectedIntake>,
    val intermittentFasting: Int
)
