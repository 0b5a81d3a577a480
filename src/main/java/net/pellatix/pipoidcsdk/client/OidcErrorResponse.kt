/*
 * JSON error body in which both fields are required; description is read from the
 * error_description key.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OidcErrorResponse(@Json(name = "error_description") val description: String, val error: String)
