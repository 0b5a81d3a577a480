/*
 * Turns an email-verification deep link into an ID token in two steps. The URL first goes to
 * PipOidc.verifyAccount. On success, the PIP login token it returns is exchanged for an ID token
 * through a non-interactive login. A failure in either step is mapped into
 * VerifyEmailDeepLinkResult.Failure, so callers get a single result type.
 */
package net.pellatix.pipoidcsdk.deeplink

import java.net.URL

import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.api.RequestInfo
import net.pellatix.pipoidcsdk.api.TokenInfo
import net.pellatix.pipoidcsdk.api.TokenType
import net.pellatix.pipoidcsdk.client.LoginResult
import net.pellatix.pipoidcsdk.client.OidcErrorCode
import net.pellatix.pipoidcsdk.client.VerifyResult

class DeepLinkHandler {

    /**
     * Any login outcome other than Success or DeviceFailure becomes a failure with UNKNOWN_ERROR
     * and no exception.
     */
    private fun getIdToken(result: VerifyResult.Success): VerifyEmailDeepLinkResult =
        when (
            val idTokenResult = PipOidc.loginNonInteractive(
                RequestInfo.NonInteractive(
                    TokenInfo(
                        result.pipLoginToken,
                        TokenType.PIP_LOGIN
                    )
                )
            )
        ) {
            is LoginResult.Success -> VerifyEmailDeepLinkResult.Success(idTokenResult.idToken)
            is LoginResult.DeviceFailure -> VerifyEmailDeepLinkResult.Failure(idTokenResult.message, OidcErrorCode.UNKNOWN_ERROR,  idTokenResult.exception)
            else ->  VerifyEmailDeepLinkResult.Failure("stuffs fucked up man", OidcErrorCode.UNKNOWN_ERROR, null)
        }


    fun onReceivedVerifyEmailUrl(url: URL): VerifyEmailDeepLinkResult {
        // The deep link URL is verified as received.
        return when (
            val result =
                PipOidc.verifyAccount(url)
        ) {
            is VerifyResult.Success -> {
                getIdToken(result)
            }

            is VerifyResult.Failure -> {
                // A verification failure keeps its own message, error code and exception, and the
                // login step is skipped.
                VerifyEmailDeepLinkResult.Failure(result.message, result.errorCode, result.exception)
            }

        }
        }
}
