package com.ralleno.coredata.data.models

/**
 * The signed-in user as GET api/v1.2/profiles returns it under "user"; ProfileStore keeps it.
 * The sports profile's fields keep the names the profile form posts them with (matherials,
 * trainigPlace); -1 is "not chosen yet" where 0 is a valid choice.
 */
data class Profile @JvmOverloads constructor(
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val accessCode: String? = null,
    val birthdate: String? = null,
    val gender: String? = null,
    val height: Double = 0.0,
    val weight: Float = 0f,
    val goal: Int = 0,
    val pathologies: String = "",
    val rhr: Int = 0, val experience: Int = -1, val exerciseLevel: Int = -1, val goalDay: String? = null, val goalPace: Int = 0,
    val matherials: String = "", val trainigPlace: Int = -1, val trainingDays: String = "", val workoutDuration: Int = -1,
    var lopd: Int? = 0,
    var phone: String? = null,
)
