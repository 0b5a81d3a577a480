package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider

/**
 * Declared to return Any, so callers get no GameDeviceIdProvider type. It wraps the
 * AmaliaDeviceIdProvider from the scope.
 */
class GameDeviceIdProviderFactory : Function2<Di.a_2, Ai.a_2, Any> {
    override fun invoke(
        scope: Di.a_2,
        parameters: Ai.a_2
    ): Any {
        return GameDeviceIdProvider(
            deviceIdProvider = scope.b<AmaliaDeviceIdProvider>(AmaliaDeviceIdProvider::class, null, null)
        )
    }
}
