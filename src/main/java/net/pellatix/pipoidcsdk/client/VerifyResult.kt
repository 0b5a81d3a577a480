/*
 * Models a verify outcome as either a Success holding the login token or one of four Failure
 * kinds. Each Failure subclass fixes its own errorCode in the superclass call, so only the message
 * and the optional cause vary per instance.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonClass

sealed class VerifyResult {
    @JsonClass(generateAdapter = true)
    data class Success(
        val pipLoginToken: String,
    ) : VerifyResult()

    sealed class Failure(
        val errorCode: OidcErrorCode,
        val message: String,
        val exception: Exception?,
    ) : VerifyResult() {
        @JsonClass(generateAdapter = true)
        class VerificationExpiredException(
            message: String,
            exception: Exception?,
        ) : Failure(OidcErrorCode.VERIFICATION_TOKEN_EXPIRED, message, exception)

        @JsonClass(generateAdapter = true)
        class VerificationUnknownException(
            message: String,
            exception: Exception?,
        ) : Failure(OidcErrorCode.UNKNOWN_ERROR, message, exception)

        /**
         * This shares VERIFICATION_TOKEN_EXPIRED with VerificationExpiredException, so telling the
         * two apart needs a class check, not errorCode.
         */
        @JsonClass(generateAdapter = true)
        class VerificationTokenExpiredException(
            message: String,
            exception: Exception?,
        ) : Failure(OidcErrorCode.VERIFICATION_TOKEN_EXPIRED, message, exception)

        @JsonClass(generateAdapter = true)
        class VerificationTokenInvalidException(
            message: String,
            exception: Exception?,
        ) : Failure(OidcErrorCode.VERIFICATION_TOKEN_INVALID, message, exception)
    }
}
