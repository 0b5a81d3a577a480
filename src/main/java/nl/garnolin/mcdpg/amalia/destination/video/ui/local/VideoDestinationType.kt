/*
 * Provides the current video destination type to all composables inside a provider through a
 * composition local, so nested UI can read it without passing it down as a parameter.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType

/**
 * Reading this local outside any VideoDestinationTypeProvider calls this default factory, which
 * throws an IllegalStateException.
 */
internal val LocalVideoDestinationType = compositionLocalOf<MCDPGVideoDestinationType> {
    error("VideoDestinationType not provided")
}

@Composable
internal fun VideoDestinationTypeProvider(destinationType: MCDPGVideoDestinationType, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalVideoDestinationType provides destinationType) { content() }
}
