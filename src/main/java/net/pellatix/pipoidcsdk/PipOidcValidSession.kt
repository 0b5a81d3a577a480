/*
 * Requires init, then gets session info from oidcService while holding tokenRefreshLock, so
 * concurrent callers run getValidSessionInfo one at a time.
 */
package net.pellatix.pipoidcsdk

import kotlinx.coroutines.sync.withLock
import net.pellatix.pipoidcsdk.model.ValidSessionResult

internal suspend fun PipOidc.getValidSessionBlock(): ValidSessionResult {
    checkInitWasCalledOrThrowException()

    "Checking for a valid session, refreshing if necessary. Running on thread ${Thread.currentThread().name}."
    tokenRefreshLock.withLock {
        // Returning from inside the inline withLock still releases the lock before the function
        // exits.
        return oidcService.getValidSessionInfo()
    }
}
