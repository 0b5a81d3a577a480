package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonClass

/**
 * Represents a verify response carrying the login token.
 */
@JsonClass(generateAdapter = true)
internal data class VerifyResponse(val pipLoginToken: String)
