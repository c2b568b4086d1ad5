package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

// region <Material>
data class Material(
    var id: Long,
    @SerializedName("nombre") var name: String,
    @SerializedName("icono") var icon: String? = null,
    var slug: String? = null,
    @SerializedName("exterior_principal") var isExteriorPrincipal: Boolean = false,
    @SerializedName("exterior_extra") val isExteriorExtra: Boolean = false,
)
// endregion <Material>
