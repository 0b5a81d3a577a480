/*
 * Koin definition that assembles a MediaNotificationProvider from four scope-resolved
 * collaborators: a context, the modern audio module, and the session command and custom action
 * button providers.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.notification.MediaNotificationProvider

internal object MediaNotificationProviderBuilder : (Scope, ParametersHolder) -> MediaNotificationProvider {

    /**
     * NotificationModule registers both this and the command provider as factories, so each
     * notification provider receives its own command provider.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MediaNotificationProvider = MediaNotificationProvider(
        context = scope.get(),
        amaliaPlayerModernAudioModule = scope.get(),
        mediaSessionAvailableCommandProvider = scope.get(),
        mediaCustomActionButtonProvider = scope.get()
    )
}
