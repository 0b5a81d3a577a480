/*
 * After checking init, hands the refresh token to the service under the token refresh lock and
 * returns its result.
 */
package net.pellatix.pipoidcsdk

import kotlinx.coroutines.sync.withLock
import net.pellatix.pipoidcsdk.service.oidc.RefreshResult

internal suspend fun PipOidc.refreshTokensBlock(refreshToken: String): RefreshResult {
    checkInitWasCalledOrThrowException()

    return tokenRefreshLock.withLock {
        return oidcService.handoverPipTokens(refreshToken)
    }
}
