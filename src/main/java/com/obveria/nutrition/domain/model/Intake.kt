package com.obveria.nutrition.domain.model

/** One intake (breakfast, lunch...) of a menu day. */
data class Intake(val intakeId: Long, val day: Int, val name: String, val dishes: List<Dish>)
