/*
 * Gson wrapper that reads the JSON "user" object into a Profile.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class ProfileResponse(

    @SerializedName("user")
    val profile: Profile
)
