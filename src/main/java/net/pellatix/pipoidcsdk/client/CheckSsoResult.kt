package net.pellatix.pipoidcsdk.client

import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult

/**
 * Outcome of an SSO check: sessions of other apps found on this device, or why none are offered.
 */
sealed class CheckSsoResult

data class NoSessionsDetected(val reason: NoSessionReason) : CheckSsoResult()

sealed class SessionsDetected : CheckSsoResult() {
    /**
     * One active session, already logged in without interaction.
     */
    data class OneSessionDetected(val session: PipSession, val loginResult: SsoLoginResult.Success) : SessionsDetected()

    data class MultipleSessionsDetected(val detectedSessions: Collection<PipSession>) : SessionsDetected()
}

enum class NoSessionReason {
    ALREADY_LOGGED_IN,
    SSO_BACKOFF_ACTIVE,
    SSO_POPUP_CONFIG_MISSING,
    NO_SESSION_FOUND,
    AUTOMATIC_LOGIN_FAILED
}
