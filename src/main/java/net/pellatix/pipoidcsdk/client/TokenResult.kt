/*
 * Models the outcome of a token request: Success carries the three tokens decoded from JSON, and
 * Failure pairs an OidcErrorCode and message with an optional cause.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class TokenResult {
    @JsonClass(generateAdapter = true)
    data class Success(
        @Json(name = "access_token")
        val accessToken: String,
        @Json(name = "refresh_token")
        val refreshToken: String,
        @Json(name = "id_token")
        val idToken: String
    ) : TokenResult()

    sealed class Failure(
        val errorCode: OidcErrorCode, val message: String, val exception: Exception?
    ) : TokenResult() {
        /**
         * Always reports UNKNOWN_ERROR; only the message and cause vary.
         */
        class UnknownException(
            message: String,
            exception: Exception?
        ) : Failure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
    }
}
