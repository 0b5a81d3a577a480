/*
 * Fetches the current SSO session while holding the token refresh lock.
 */
package net.pellatix.pipoidcsdk

import kotlinx.coroutines.sync.withLock
import net.pellatix.pipoidcsdk.model.SsoSession
import net.pellatix.pipoidcsdk.service.oidc.TokensResult

internal suspend fun PipOidc.currentSessionBlock(): SsoSession? {
    tokenRefreshLock.withLock {
        val accessToken =
            (oidcService.getValidTokens() as? TokensResult.Success)?.accessToken
        return ssoSessionService.getCurrentSession(accessToken)
    }
}
