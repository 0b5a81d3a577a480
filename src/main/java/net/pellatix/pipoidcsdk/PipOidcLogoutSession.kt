/*
 * Checks that init was called, then runs the service logout under the token refresh lock.
 */
package net.pellatix.pipoidcsdk

import kotlinx.coroutines.sync.withLock
import net.pellatix.pipoidcsdk.service.oidc.LogoutResult

internal suspend fun PipOidc.logoutSession(): LogoutResult {
    checkInitWasCalledOrThrowException()
    return tokenRefreshLock.withLock {
        oidcService.logout()
    }
}
