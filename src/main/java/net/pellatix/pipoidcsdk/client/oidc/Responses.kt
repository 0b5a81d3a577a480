/*
 * Models the outcome of each sign-in server call as a sealed class with one Success and a sealed
 * Failure branch, so callers can handle every case with an exhaustive when. The @Json names map
 * the server's snake_case JSON fields onto the Success properties that carry them. Every Failure
 * holds a message and an optional exception. Each NetworkFailure wraps an IOException and puts
 * "Network failure: " before its message, so its exception is never null.
 */
package net.pellatix.pipoidcsdk.client.oidc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.IOException

sealed class CodeExchangeResponse {
    data class Success(
        @Json(name = "access_token") val accessToken: String,
        @Json(name = "refresh_token") val refreshToken: String,
        @Json(name = "userinfo_token") val userinfoToken: String,
        @Json(name = "id_token") val idToken: String,
    ) : CodeExchangeResponse()

    sealed class Failure(val message: String, val exception: Exception?) : CodeExchangeResponse() {
        class NetworkFailure(exception: IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}

sealed class RefreshResponse {
    @JsonClass(generateAdapter = true)
    data class Success(
        @Json(name = "access_token") val accessToken: String,
        @Json(name = "userinfo_token") val userinfoToken: String,
        @Json(name = "refresh_token") val refreshToken: String,
    ) : RefreshResponse()

    sealed class Failure(val message: String, val exception: Exception?) : RefreshResponse() {
        /**
         * These four failures carry only a message, and their exception is always null.
         */
        class InvalidGrantException(message: String) : Failure(message, null)
        class InvalidClientException(message: String) : Failure(message, null)
        class UnauthorizedClientException(message: String) : Failure(message, null)
        class InvalidRequestException(message: String) : Failure(message, null)
        class NetworkFailure(exception: IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}

/**
 * Holds the error field of a failed token call, together with an optional error_description.
 */
data class TokenRefreshErrorResponse(
    val error: String,
    @Json(name = "error_description") val errorDescription: String? = null,
)

sealed class LogoutResponse {
    class Success : LogoutResponse()
    sealed class Failure(val message: String, val exception: Exception?) : LogoutResponse() {
        class NetworkFailure(exception: IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}

sealed class NoInteractionLoginResponse {
    data class Success(val code: String) : NoInteractionLoginResponse()
    sealed class Failure(val message: String, val exception: Exception?) : NoInteractionLoginResponse() {
        class NoSessionException(message: String) : Failure(message, null)
        class NetworkFailure(exception: IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}

sealed class DevicePollResponse {
    data class Success(
        val accessToken: String,
        val refreshToken: String,
        val userinfoToken: String,
        val idToken: String,
    ) : DevicePollResponse()

    /**
     * The user has not finished yet: poll again.
     */
    sealed class DeviceContinue : DevicePollResponse() {
        /**
         * Both continue cases are stateless singletons that tell the caller to poll again. They
         * differ only by type.
         */
        object AuthorizationPending : DeviceContinue()
        object SlowDown : DeviceContinue()
    }

    sealed class Failure(val message: String, val exception: Exception?) : DevicePollResponse() {
        /**
         * These two end the poll with fixed messages and no exception.
         */
        class AccessDenied : Failure("Access denied", null)
        class ExpiredToken : Failure("Expired token", null)
        class NetworkFailure(exception: IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}

sealed class StartDeviceLoginResponse {
    /**
     * interval and expiresIn are whole seconds, as the device flow defines them.
     * verificationUriComplete already includes the user code.
     */
    data class Success(
        @Json(name = "device_code") val deviceCode: String,
        @Json(name = "user_code") val userCode: String,
        @Json(name = "verification_uri") val verificationUri: String,
        @Json(name = "verification_uri_complete") val verificationUriComplete: String,
        val interval: Int,
        @Json(name = "expires_in") val expiresIn: Int,
    ) : StartDeviceLoginResponse()

    sealed class Failure(val message: String, val exception: Exception?) : StartDeviceLoginResponse() {
        /**
         * Keeps the rejected clientId both as a field and in the message.
         */
        class InvalidClientId(val clientId: String) : Failure("Invalid clientId: $clientId", null)
        class NetworkFailure(exception: IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}
