/*
 * Runs a non-interactive login through oidcService. If init has not run, it reports that as a
 * failure result instead of throwing.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.service.oidc.NonInteractiveLoginResult

internal suspend fun PipOidc.loginNonInteractiveBlock(
    additionalQueryParameters: HashMap<String, String>?,
    additionalHeaders: HashMap<String, String>?,
): NonInteractiveLoginResult {
    // Other entry points call checkInitWasCalledOrThrowException. Here the missing init becomes an
    // UnknownException result that wraps an IllegalStateException.
    if (!isInitCalled()) {
        val e = IllegalStateException("You need to call the 'init' method before calling this method")
        return NonInteractiveLoginResult.Failure.UnknownException(
            "You need to call the 'init' method before calling this method",
            e,
        )
    }

    "starting non interactive login with additional parameters $additionalQueryParameters"

    // Null parameter or header maps are replaced with empty maps, so the service never receives
    // null for them.
    return oidcService.nonInteractiveLogin(
        PipParameters.SdkLoginType.NON_INTERACTIVE,
        additionalQueryParameters ?: hashMapOf(),
        additionalHeaders ?: hashMapOf(),
        null,
    )
}
