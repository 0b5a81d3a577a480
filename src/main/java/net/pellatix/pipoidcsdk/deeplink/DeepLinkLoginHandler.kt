/*
 * Callbacks for deep-link login: the ID token on success, a message on failure.
 */
package net.pellatix.pipoidcsdk.deeplink

interface DeepLinkLoginHandler {
    fun onDeeplinkLoginSuccess(idToken: String)
    fun onDeeplinkLoginFailure(failure: DeepLinkLoginFailure)

    data class DeepLinkLoginFailure(val message: String)
}
