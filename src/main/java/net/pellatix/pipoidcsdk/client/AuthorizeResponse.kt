/*
 * Holds the authorization code read from the JSON field "code".
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorizeResponse(@Json(name = "code") val code: String)
