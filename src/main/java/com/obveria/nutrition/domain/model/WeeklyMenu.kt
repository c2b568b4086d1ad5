/*
 * Bundles a list of menu days with a daily kcal figure and two status flags.
 */
package com.obveria.nutrition.domain.model

data class WeeklyMenu(
        val processed:  Boolean,
        val viableKcal: Boolean,
        val kcalDay:    Float,
        val menuDays:   List<MenuDay>
)
