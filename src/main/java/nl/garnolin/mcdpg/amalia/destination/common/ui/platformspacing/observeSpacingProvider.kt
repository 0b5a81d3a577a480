/*
 * Bridges a spacing provider into Compose state: while the caller is in the composition it listens
 * for spacing changes and signals enter, and on leaving it signals exit and detaches. Assigning
 * spacing on the provider writes the state, which recomposes whoever reads the returned value.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Observes a provider of [AmaliaDestinationSpacing] and returns it for Compose recomposition.
 */
@Composable
internal fun observeSpacingProvider(spacingProvider: MCDPGDestinationSpacingProvider): AmaliaDestinationSpacing {
    // Keyed on the provider, so a new provider starts from its current spacing.
    val destinationSpacing = remember(spacingProvider) {
        mutableStateOf(spacingProvider.spacing)
    }
    DisposableEffect(spacingProvider) {
        val listener = { spacing: AmaliaDestinationSpacing ->
            destinationSpacing.value = spacing
        }
        // Replaces any earlier listener, so only the latest observer receives updates.
        spacingProvider.updateListener = listener
        spacingProvider.onEnterDestination()
        onDispose {
            spacingProvider.onExitDestination()
            // Clears the listener only if it is still this one, leaving a listener set by a newer
            // observer in place.
            if (spacingProvider.updateListener === listener) {
                spacingProvider.updateListener = null
            }
        }
    }
    return destinationSpacing.value
}
