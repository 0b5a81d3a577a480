/*
 * Logs out, passes the result to the logout callback, and publishes an analytics event on success.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.service.oidc.LogoutResult

internal suspend fun PipOidc.logoutHandler() {
    val logoutResult = logoutSession()
    logoutResultCallback(logoutResult)
    if (logoutResult is LogoutResult.Success) {
        analyticsService.publishLogoutSuccessEvent(clientId)
    }
}
