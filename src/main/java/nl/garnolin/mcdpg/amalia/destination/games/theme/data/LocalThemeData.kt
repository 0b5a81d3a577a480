/*
 * Exposes the ThemeData that the Theme composable provides to its content, as a static composition
 * local.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/** Provides access to injected [ThemeData]. */
val LocalThemeData = staticCompositionLocalOf<ThemeData> {
    // This runs only when no provider sits above the reader, so a read outside Theme fails.
    throw AmaliaIllegalStateException("CompositionLocal ThemeData not present - should be provided during theme setup")
}
