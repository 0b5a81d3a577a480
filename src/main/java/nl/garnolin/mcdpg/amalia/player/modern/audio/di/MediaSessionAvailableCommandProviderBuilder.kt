/*
 * Koin definition that builds a MediaSessionAvailableCommandProvider around a custom action
 * session command mapper taken from the scope; NotificationModule registers it as a factory, and
 * MediaNotificationProviderBuilder consumes it.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaSessionAvailableCommandProvider

internal object MediaSessionAvailableCommandProviderBuilder : (Scope, ParametersHolder) -> MediaSessionAvailableCommandProvider {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MediaSessionAvailableCommandProvider = MediaSessionAvailableCommandProvider(
        mediaCustomActionSessionCommandMapper = scope.get()
    )
}
