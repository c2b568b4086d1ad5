/*
 * A named piece of text for one locale, mapped by Gson from the JSON keys nombre, contenido and
 * locale.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class Property(@SerializedName("nombre") var name: String,
               @SerializedName("contenido") var content: String,
               @SerializedName("locale") var locale: String)
