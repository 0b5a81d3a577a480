/*
 * Gives the public outcome of a login. A success carries the tokens and the parsed userinfo.
 * Otherwise the Failure subclass fixes the OidcErrorCode. Several failures share UNKNOWN_ERROR,
 * and two share NO_INTERNET. So only the subclass type tells a canceled login apart from an
 * external URL error or a missing custom tab.
 */
package net.pellatix.pipoidcsdk.model

import net.pellatix.pipoidcsdk.client.OidcErrorCode

/**
 * Outcome of an interactive login (custom tab or web view).
 */
sealed class LoginResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : LoginResult()

    sealed class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : LoginResult() {
        class NetworkFailure(exception: Exception) : Failure(OidcErrorCode.NO_INTERNET, "Network failure: ${exception.message}", exception)
        /**
         * The given message is wrapped as "Failed to exchange code for token: <message>".
         */
        class TokenExchangeFailedException(message: String, exception: Exception?) :
            Failure(OidcErrorCode.TOKEN_EXCHANGE_FAILED, "Failed to exchange code for token: $message", exception)
        class LoginRequired(error: String) : Failure(OidcErrorCode.NOT_LOGGED_IN, error, null)
        class UnknownException(message: String, exception: Exception?) : Failure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
        class NoRegistrationAllowed : Failure(
            OidcErrorCode.ACCOUNT_REGISTRATION_NOT_ALLOWED, "Account registration is not allowed for your clientId", null
        )
        class NoInternet : Failure(OidcErrorCode.NO_INTERNET, "No internet", null)
        class ExternalUrlException(exception: Exception) :
            Failure(OidcErrorCode.UNKNOWN_ERROR, "Error in opening external url out of the loginWebView", exception)
        /**
         * A user cancel also reports UNKNOWN_ERROR, so check the type rather than the code.
         */
        class LoginCanceled : Failure(OidcErrorCode.UNKNOWN_ERROR, "Login canceled by the user", null)
        class NoCustomTabOrWebViewException(exception: Exception) :
            Failure(OidcErrorCode.UNKNOWN_ERROR, "Neither a custom tab nor a web view can show the login", exception)
    }
}
