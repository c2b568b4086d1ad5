package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

// region <MaterialsResponse>
data class MaterialsResponse(
    @SerializedName("materials") val materials: List<Material> = listOf()
)
// endregion /<MaterialsResponse>
