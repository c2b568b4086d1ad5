package com.obveria.nutrition.domain.model

/** A user's favourite dishes. */
data class Favorites(val userId: String, val dishes: List<Dish>)
