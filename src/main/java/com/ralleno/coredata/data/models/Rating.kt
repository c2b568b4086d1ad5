/*
 * Mutable pair of a trainer id and that trainer's rating, both zero by default.
 */
package com.ralleno.coredata.data.models

data class Rating(var idTrainer: Int = 0, var rating: Int = 0)
