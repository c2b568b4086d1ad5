/*
 * Declares one suspend call whose Result holds a PersonalizedResponse or null.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.PersonalizedResponse

interface WorkoutPersonalizedRepository {
    suspend fun getPersonzalizedWorkout(): Result<PersonalizedResponse?>
}
