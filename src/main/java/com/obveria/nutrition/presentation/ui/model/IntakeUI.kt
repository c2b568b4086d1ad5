package com.obveria.nutrition.presentation.ui.model

/** An intake as the screens show it; passed between screens as an extra. */
data class IntakeUI(val id: Long, val day: Int, val name: String, val dishes: List<DishUI>) : java.io.Serializable
