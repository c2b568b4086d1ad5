/*
 * Groups personalized workouts, empty by default, with optional headers.
 */
package com.ralleno.coredata.data.models

data class PersonalizedResponse(
    val workouts: List<Personalized> = emptyList(),
    val headers: Headers? = null
)
