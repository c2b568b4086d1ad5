/*
 * Three strings whose snake_case names become the serialized keys.
 */
package com.ralleno.coredata.data.models

data class OauthModel(val grant_type: String, val client_id: String, val client_secret: String)
