/*
 * Starts a device login through the service, or returns an UnknownException failure carrying an
 * IllegalStateException if init has not been called.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.service.oidc.StartDeviceLoginResult

internal suspend fun PipOidc.startDeviceLoginBlock(): StartDeviceLoginResult {
    if (isInitCalled().not())
        return StartDeviceLoginResult.Failure.UnknownException(
            "You need to call the 'init' method before calling this method",
            IllegalStateException("You need to call the 'init' method before calling this method")
        )
    return oidcService.startDeviceLogin()
}
