/*
 * Gson wrapper for the "properties" array, which starts as an empty list because every parameter
 * has a default.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class PropertiesResponse(@SerializedName("properties") var properties: List<AppProperty> = emptyList())
