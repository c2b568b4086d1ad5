/*
 * Holds one named text property that Gson reads from the JSON keys nombre, contenido and locale.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class AppProperty(

    @SerializedName("nombre")
    var name: String,

    @SerializedName("contenido")
    var content: String? = null,

    @SerializedName("locale")
    var locale: String? = null,

)
