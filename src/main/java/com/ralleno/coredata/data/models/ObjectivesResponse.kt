/*
 * Wraps the objectives read from the JSON key "objectives", typed as non-null.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class ObjectivesResponse(
        @SerializedName("objectives")
        var objectives: Objectives
)
