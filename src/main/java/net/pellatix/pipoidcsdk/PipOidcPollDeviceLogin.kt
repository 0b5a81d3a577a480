/*
 * Polls the device-login endpoint until it answers with something other than Continue, then maps
 * that service result onto the public poll result type. It waits the server-given interval between
 * attempts. A missing init is returned as a failure value rather than thrown.
 */
package net.pellatix.pipoidcsdk

import kotlinx.coroutines.delay
import net.pellatix.pipoidcsdk.model.PollDeviceLoginResult
import net.pellatix.pipoidcsdk.service.oidc.DeviceLoginResult
import net.pellatix.pipoidcsdk.service.oidc.StartDeviceLoginResult

internal suspend fun PipOidc.pollDeviceLoginBlock(
    startDeviceLoginResultSuccess: StartDeviceLoginResult.Success
): PollDeviceLoginResult {
    if (isInitCalled().not())
        return PollDeviceLoginResult.Failure.UnknownException(
            "You need to call the 'init' method before calling this method",
            IllegalStateException("You need to call the 'init' method before calling this method")
        )
    var result: DeviceLoginResult
    // Loops until the service returns anything other than Continue; cancelling the coroutine also
    // ends it during the delay.
    while (true) {
        result = oidcService.pollDeviceLogin(startDeviceLoginResultSuccess.deviceCode)
        if (result is DeviceLoginResult.Continue) {
            // The interval is in seconds; for example, an interval of 5 waits 5000 ms before the
            // next poll.
            delay(startDeviceLoginResultSuccess.interval.toLong() * 1000)
        } else {
            break
        }
    }
    // Each known service outcome maps to its matching public type; any other result falls back to
    // an UnknownException with no cause.
    when (result) {
        is DeviceLoginResult.Success -> return PollDeviceLoginResult.Success(
            result.accessToken,
            result.userinfoToken,
            result.userinfo
        )
        is DeviceLoginResult.Failure.AccessDenied -> return PollDeviceLoginResult.Failure.AccessDenied()
        is DeviceLoginResult.Failure.ExpiredToken -> return PollDeviceLoginResult.Failure.ExpiredToken()
        is DeviceLoginResult.Failure.NetworkFailure -> return PollDeviceLoginResult.Failure.NetworkFailure(
            result.exception
        )
        is DeviceLoginResult.Failure.UnknownException -> return PollDeviceLoginResult.Failure.UnknownException(
            result.message,
            result.exception
        )
        else -> return PollDeviceLoginResult.Failure.UnknownException(
            "Unknown exception while polling for device login",
            null
        )
    }
}
