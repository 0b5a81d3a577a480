/*
 * Result types for the OIDC service: each sealed class lists the outcomes a caller must handle, so
 * a `when` over one is exhaustive. Success cases carry the access token, the userinfo token and
 * the decoded Userinfo. Failure cases carry a message, an optional exception, or both. Several
 * failure hierarchies fix an OidcErrorCode in each subclass, so callers get a code without parsing
 * the message.
 */
package net.pellatix.pipoidcsdk.service.oidc

import java.io.Serializable
import java.util.Date
import net.pellatix.pipoidcsdk.client.OidcErrorCode
import net.pellatix.pipoidcsdk.model.Userinfo

/**
 * Both Valid and Expired keep the last known Userinfo, so a caller can still show who was logged
 * in after the token stops being usable.
 */
sealed class AccessTokenState {
    data class Valid(val lastKnownUserinfo: Userinfo) : AccessTokenState()
    data class Expired(val expiredSince: Date, val lastKnowUserinfo: Userinfo) : AccessTokenState()
    object NoAccessToken : AccessTokenState()
}

sealed class CodeExchangeResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : CodeExchangeResult()
    sealed class Failure(val message: String) : CodeExchangeResult() {
        /**
         * The message is built from the exception's own message: "timeout" gives "Network failure:
         * timeout", and a null message gives "Network failure: null".
         */
        class NetworkFailure(val exception: Exception) : Failure("Network failure: ${exception.message}")
        class UnknownException(message: String, val exception: Exception?) : Failure(message)
    }
}

sealed class LogoutResult {
    object Success : LogoutResult()
    object CanceledByUser : LogoutResult()
    class Failure(val message: String, val exception: Exception?) : LogoutResult()
}

sealed class NonInteractiveLoginResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : NonInteractiveLoginResult()
    /**
     * Each subclass fixes its code: NoSessionException gives NOT_LOGGED_IN with no exception,
     * NetworkFailure gives NO_INTERNET, and UnknownException gives UNKNOWN_ERROR.
     */
    sealed class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : NonInteractiveLoginResult() {
        class NoSessionException(message: String) : Failure(OidcErrorCode.NOT_LOGGED_IN, message, null)
        class NetworkFailure(exception: Exception) : Failure(OidcErrorCode.NO_INTERNET, "Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
    }
}

sealed class RefreshResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : RefreshResult()
    /**
     * Unlike the sealed failure hierarchies, this Failure takes its error code from the caller.
     */
    class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : RefreshResult()
}

/**
 * Outcome of an SSO login, or of the session dialogs that offer one.
 */
sealed class SsoLoginResult : Serializable {
    /**
     * The parent is Serializable, so serializing Success also requires its Userinfo to be
     * serializable.
     */
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : SsoLoginResult()
    object StartNewLogin : SsoLoginResult()
    object CanceledByUser : SsoLoginResult()
    class Failure(val message: String, val exception: Exception?) : SsoLoginResult()
}

sealed class StartDeviceLoginResult {
    /**
     * [interval] is in seconds; the user opens [verificationUri] and enters [userCode].
     */
    data class Success(
        val deviceCode: String,
        val userCode: String,
        val verificationUri: String,
        val verificationUriComplete: String,
        val interval: Int,
        val expiresIn: Int,
    ) : StartDeviceLoginResult()

    /**
     * InvalidClientId puts the rejected client id into its message and carries no exception.
     */
    sealed class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : StartDeviceLoginResult() {
        class InvalidClientId(clientId: String) : Failure(OidcErrorCode.INVALID_CLIENT_ID, "Invalid clientId: $clientId", null)
        class NetworkFailure(exception: Exception) : Failure(OidcErrorCode.NO_INTERNET, "Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
    }
}

sealed class DeviceLoginResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : DeviceLoginResult()
    /**
     * Continue is neither success nor failure, so a caller polling with the device code keeps
     * going rather than stopping.
     */
    object Continue : DeviceLoginResult()
    sealed class Failure : DeviceLoginResult() {
        /**
         * AccessDenied and ExpiredToken carry no data and are classes rather than objects, so test
         * them with `is`, not with `==`.
         */
        class AccessDenied : Failure()
        class ExpiredToken : Failure()
        class NetworkFailure(val exception: Exception) : Failure()
        class UnknownException(val message: String, val exception: Exception?) : Failure()
    }
}

sealed class TokensResult {
    /**
     * This is the only success type here that includes a refresh token.
     */
    data class Success(val accessToken: String, val refreshToken: String, val userinfoToken: String) : TokensResult()
    class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : TokensResult()
}
