package com.obveria.nutrition.domain.model

/** One day of the weekly menu (day 1 is the first). */
data class MenuDay(val day: Int, val intakes: List<Intake>)
