/*
 * Logs into the given session directly with oidcService.loginPipSession. Unlike checkSsoBlock, it
 * skips the guards and the active-session filtering.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult

internal suspend fun PipOidc.loginSelectedSessionBlock(pipSession: PipSession): SsoLoginResult {
    "starting non interactive login for selected SSO session ${pipSession.sessionId} with email ${pipSession.email}"
    return oidcService.loginPipSession(pipSession)
}
