/*
 * Models login outcomes as a sealed hierarchy, so callers can match them exhaustively with when. A
 * success holds three token strings. LoginFailure, DeviceFailure and NonInteractiveFailure each
 * pair an OidcErrorCode with a message and an optional exception. The DeviceContinue branch
 * carries no data at all.
 */
package net.pellatix.pipoidcsdk.client

sealed class LoginResult {
    data class Success(val idToken: String, val accessToken: String, val refreshToken: String) : LoginResult() {
        /**
         * Builds a success from a TokenResult.Success by copying its idToken, accessToken and
         * refreshToken in that order.
         */
        constructor(tokens: TokenResult.Success) : this(tokens.idToken, tokens.accessToken, tokens.refreshToken)
    }

    sealed class LoginFailure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : LoginResult() {
        class NoInternet : LoginFailure(OidcErrorCode.NO_INTERNET, message = "No internet", null)
        class NoRegistrationAllowed :
            LoginFailure(
                OidcErrorCode.ACCOUNT_REGISTRATION_NOT_ALLOWED,
                "Account registration is not allowed for your clientId",
                null,
            )

        /**
         * The caller's text is prefixed, so "timeout" becomes "Failed to exchange code for token:
         * timeout"; no exception is kept.
         */
        class TokenExchangeFailedException(message: String) :
            LoginFailure(OidcErrorCode.TOKEN_EXCHANGE_FAILED, "Failed to exchange code for token: $message", null)

        /**
         * Keeps the thrown exception but reports only UNKNOWN_ERROR and a fixed message.
         */
        class ExternalUrlException(exception: Exception) :
            LoginFailure(OidcErrorCode.UNKNOWN_ERROR, "Error in opening external url out of the loginWebView", exception)

        class UnknownException(message: String, exception: Exception?) : LoginFailure(OidcErrorCode.UNKNOWN_ERROR, message, exception)

    }

    sealed class DeviceFailure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : LoginResult() {
        class ExpiredTokenException(message: String) : DeviceFailure(OidcErrorCode.DEVICE_FLOW_USER_CODE_EXPIRED, message, null)
        class AccessDeniedException(message: String) : DeviceFailure(OidcErrorCode.DEVICE_FLOW_TOKEN_ACCESS_DENIED, message, null)
        class UnknownException(message: String, exception: Exception?) : DeviceFailure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
    }

    sealed class NonInteractiveFailure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : LoginResult() {
        class NoSessionException(message: String) : NonInteractiveFailure(OidcErrorCode.NOT_LOGGED_IN, message, null)
        class UnknownException(message: String, exception: Exception?) : NonInteractiveFailure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
    }

    /**
     * Despite the Exception suffix in their names, these subclasses carry no error code, message
     * or exception.
     */
    sealed class DeviceContinue : LoginResult() {
        class AuthorizationPendingException : DeviceContinue()
        class SlowDownException : DeviceContinue()
    }
}
