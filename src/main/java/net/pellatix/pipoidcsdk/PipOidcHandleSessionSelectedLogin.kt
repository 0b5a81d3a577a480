/*
 * Passes the session the user picked to loginSelectedSession and returns its SSO result as is.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult

internal suspend fun PipOidc.handleSessionSelectedLoginBlock(
    selectedSession: PipSession
): SsoLoginResult {
    return loginSelectedSession(selectedSession)
}
