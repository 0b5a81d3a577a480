package nl.garnolin.mcdpg.amalia.destination.games.player.data

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider

/**
 * Reads the device id once, on first use, and keeps returning that value for the lifetime of this provider.
 */
class GameDeviceIdProvider(private val deviceIdProvider: AmaliaDeviceIdProvider) {

    // Lazy(more like just in time)
    val deviceId: String by lazy { deviceIdProvider.deviceId }
}
