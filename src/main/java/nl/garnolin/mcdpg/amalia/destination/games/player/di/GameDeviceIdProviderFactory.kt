/*
 * Creates a GameDeviceIdProvider that wraps the scope's AmaliaDeviceIdProvider, and returns it
 * typed as Any.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GameDeviceIdProviderFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        // Caller parameters are ignored here, and the only input is the device ID provider, looked
        // up without a qualifier.
        return GameDeviceIdProvider(
            deviceIdProvider = scope.get<AmaliaDeviceIdProvider>(AmaliaDeviceIdProvider::class, null, null)
        )
    }
}
