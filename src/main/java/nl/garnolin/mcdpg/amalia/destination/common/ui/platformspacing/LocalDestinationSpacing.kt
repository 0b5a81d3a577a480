/*
 * Supplies the AmaliaDestinationSpacing for the current composition, falling back to a
 * default-constructed instance when no provider is set.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

public val LocalDestinationSpacing: ProvidableCompositionLocal<AmaliaDestinationSpacing> = compositionLocalOf {
    AmaliaDestinationSpacing()
}
