/*
 * The snake_case property name matches the access_token key without needing @SerializedName.
 */
package com.ralleno.coredata.data.models

data class AgilicOauthResponse(
    val access_token: String,
)
