/*
 * Holds a login reply decoded by Gson, mapping snake_case keys such as "access_token" onto
 * camelCase fields; fields without an annotation match keys by name.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves its field at zero or null.
 */
data class LoginResponse(
    var code: Int = 0,
    var message: String? = null,
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("expires_in") var expiresIn: Int? = null,
    @SerializedName("token_type") var tokenType: String? = null,
    @SerializedName("refresh_token") var refreshToken: String? = null,
    var appName: String? = null,
    var appColor: String? = null,
)
