/*
 * Registers the notification-related definitions into a Koin module.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.module.Module

internal object NotificationModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Single keeps one SessionActivityHolder for the module's lifetime, while the two
        // factories below build a new instance per request.
        module.single(definition = SessionActivityHolderBuilder)
        module.factory(definition = MediaSessionAvailableCommandProviderBuilder)
        module.factory(definition = MediaNotificationProviderBuilder)
    }
}
