/*
 * Pairs a numeric result code, defaulting to 0, with an optional message.
 */
package com.ralleno.coredata.data.models

data class CheckMailApiResponse(
    var code : Int = 0,
    var message: String? = null
)
