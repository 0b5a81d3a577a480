/*
 * Result of an email-verification deep link, as returned by
 * DeepLinkHandler.onReceivedVerifyEmailUrl.
 */
package net.pellatix.pipoidcsdk.deeplink

import net.pellatix.pipoidcsdk.client.OidcErrorCode

sealed class VerifyEmailDeepLinkResult {
    data class Success(val idToken: String) : VerifyEmailDeepLinkResult()

    data class Failure(
        val errorMessage: String,
        val errorCode: OidcErrorCode,
        val e: java.lang.Exception?
    ) : VerifyEmailDeepLinkResult()
}
