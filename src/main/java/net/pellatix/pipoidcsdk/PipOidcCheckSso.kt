/*
 * Decides whether a silent SSO login can happen and, when it can, attempts it. The guards run in a
 * fixed order, and the first one that fails returns a NoSessionsDetected with its reason. Only
 * after all guards pass are sessions listed and narrowed to active ones by oidcService. The number
 * of active sessions picks the outcome: none gives NO_SESSION_FOUND, one is logged in
 * automatically, and two or more are returned for the caller to choose from.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.client.CheckSsoResult
import net.pellatix.pipoidcsdk.client.NoSessionReason
import net.pellatix.pipoidcsdk.client.NoSessionsDetected
import net.pellatix.pipoidcsdk.client.SessionsDetected
import net.pellatix.pipoidcsdk.model.CheckSessionResult
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult

internal suspend fun PipOidc.checkSsoBlock(): CheckSsoResult {
    // Throws when init has not run, so the caller gets an exception, not a NoSessionsDetected
    // result.
    checkInitWasCalledOrThrowException()

    val currentThreadName = Thread.currentThread().name
    "checkSso() running on thread $currentThreadName."

    val sessionCheckResult = checkSession()
    return when {
        // Expired is treated like LoggedIn, so both report ALREADY_LOGGED_IN and skip SSO. Any
        // other session state falls through to the next guard.
        sessionCheckResult is CheckSessionResult.LoggedIn || sessionCheckResult is CheckSessionResult.Expired -> {
            NoSessionsDetected(NoSessionReason.ALREADY_LOGGED_IN)
        }
        // Backoff is checked before popup configuration, so when both fail the reason is
        // SSO_BACKOFF_ACTIVE.
        !ssoBackoffManager.isSsoAllowed() -> {
            NoSessionsDetected(NoSessionReason.SSO_BACKOFF_ACTIVE)
        }
        !isSsoPopupConfigured() -> {
            NoSessionsDetected(NoSessionReason.SSO_POPUP_CONFIG_MISSING)
        }
        else -> {
            val ssoSessions = ssoSessionService.listPipSessions()

            val activeSessions = oidcService.getActiveSessions(ssoSessions.toList())

            when {
                activeSessions.isEmpty() -> {
                    NoSessionsDetected(NoSessionReason.NO_SESSION_FOUND)
                }

                // With exactly one active session, the login runs without asking the user. With
                // three active sessions, the else branch returns all three instead.
                activeSessions.size == 1 -> {
                    val session = activeSessions.first()
                    "starting non interactive login for detected SSO session ${session.sessionId}"
                    val threadName = Thread.currentThread().name
                    "loginPipSession() running on $threadName thread"
                    val loginSsoResult = oidcService.loginPipSession(session)
                    if (loginSsoResult is SsoLoginResult.Success) {
                        SessionsDetected.OneSessionDetected(
                            session = session,
                            loginResult = loginSsoResult,
                        )
                    } else {
                        // Every non-Success login result becomes AUTOMATIC_LOGIN_FAILED, and the
                        // specific failure is not passed on.
                        NoSessionsDetected(NoSessionReason.AUTOMATIC_LOGIN_FAILED)
                    }
                }

                else -> {
                    SessionsDetected.MultipleSessionsDetected(
                        detectedSessions = activeSessions
                    )
                }
            }
        }
    }
}
