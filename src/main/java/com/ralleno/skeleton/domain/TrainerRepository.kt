/*
 * Declares one suspend call whose Result holds a Coach or null.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Coach

interface TrainerRepository {
    suspend fun fetchTrainer(): Result<Coach?>

}
