/*
 * Logs out and returns the result to the caller, publishing an analytics event only on success.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.service.oidc.LogoutResult

internal suspend fun PipOidc.logoutNonInteractive(): LogoutResult {
    return logoutSession().also { result ->
        if (result is LogoutResult.Success) {
            analyticsService.publishLogoutSuccessEvent(clientId)
        }
    }
}
