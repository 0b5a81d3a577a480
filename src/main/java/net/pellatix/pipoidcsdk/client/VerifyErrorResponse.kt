package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonClass

/**
 * Represents an error response.
 */
@JsonClass(generateAdapter = true)
internal data class VerifyErrorResponse(
    val errorCode: String
)
