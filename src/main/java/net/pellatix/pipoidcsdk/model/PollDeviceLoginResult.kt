/*
 * Gives the end of a device login poll: the tokens with parsed userinfo, or a Failure whose
 * subclass fixes its OidcErrorCode. A denied login and an expired user code get codes of their
 * own, while network and unknown errors reuse the general ones.
 */
package net.pellatix.pipoidcsdk.model

import net.pellatix.pipoidcsdk.client.OidcErrorCode

/**
 * The end of a device login poll.
 */
sealed class PollDeviceLoginResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : PollDeviceLoginResult()

    sealed class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : PollDeviceLoginResult() {
        class AccessDenied : Failure(OidcErrorCode.DEVICE_FLOW_TOKEN_ACCESS_DENIED, "Access denied", null)
        class ExpiredToken : Failure(OidcErrorCode.DEVICE_FLOW_USER_CODE_EXPIRED, "Expired token", null)
        class NetworkFailure(exception: Exception) : Failure(OidcErrorCode.NO_INTERNET, "Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(OidcErrorCode.UNKNOWN_ERROR, message, exception)
    }
}
